/*
 * Singleton ObjectEncoder whose static block registers three entries, pairing
 * HybridAppCacheModuleCompanion.class with FieldTags 1, 2 and 3 and zzah.DEFAULT, through
 * Strings.register.
 */
package app.util;

import app.encoders.ObjectEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ProtoEncoderConfigTiny implements ObjectEncoder {
    public static final ProtoEncoderConfigTiny INSTANCE = new ProtoEncoderConfigTiny();
    static {
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(1, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(2, zzah.DEFAULT)));
        Strings.register(Strings.entry((Class)HybridAppCacheModuleCompanion.class, new FieldTag(3, zzah.DEFAULT)));
    }
    @Override
    public final void encode(final Object o, final Object o2) {
        // Writes nothing; it throws the error Strings.castError creates from the first argument.
        throw Strings.castError(o);
    }
}
