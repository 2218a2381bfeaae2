/*
 * Singleton ObjectEncoder; loading the class registers five entries via Strings.register, each
 * linking HybridAppCacheModuleCompanion.class to a FieldTag from 1 to 5 with zzah.DEFAULT.
 */
package app.util;

import app.encoders.ObjectEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderConfigMedium implements ObjectEncoder {
    /**
     * Being declared first, this field is assigned before the registrations run.
     */
    public static final ProtoEncoderConfigMedium INSTANCE = new ProtoEncoderConfigMedium();

    static {
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(1, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(2, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(3, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(4, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(5, zzah.DEFAULT)));
    }

    @Override
    public final void encode(final Object o, final Object o2) {
        // No encoding takes place; each call throws the error Strings.castError makes from the
        // object.
        throw Strings.castError(o);
    }
}
