/*
 * Singleton ObjectEncoder whose class initializer registers five entries through Strings.register,
 * each pairing HybridAppCacheModuleCompanion.class with a FieldTag numbered 1 to 5 and
 * zzah.DEFAULT.
 */
package app.util;

import app.encoders.ObjectEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderConfig implements ObjectEncoder {
    /**
     * Static initializers run in text order, so this instance exists before the registrations
     * below.
     */
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();
    
    static {
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(1, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(2, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(3, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(4, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(5, zzah.DEFAULT)));
    }
    
    @Override
    public final void encode(final Object o, final Object o2) {
        // Never writes output: it throws the error built by Strings.castError from the object.
        throw Strings.castError(o);
    }
}
