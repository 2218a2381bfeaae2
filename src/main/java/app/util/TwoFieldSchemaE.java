/*
 * Singleton ObjectEncoder whose static initializer registers two field descriptions for
 * HybridAppCacheModuleCompanion, numbered 1 and 2.
 */
package app.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_common.zzah;
import app.encoders.ObjectEncoder;

public final class TwoFieldSchemaE implements ObjectEncoder {
    public static final TwoFieldSchemaE INSTANCE = new TwoFieldSchemaE();

    static {
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(1, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(2, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Encoding cannot succeed; every call throws, built from the first argument.
        throw Strings.unsupported(obj);
    }
}
