/*
 * Singleton ObjectEncoder that registers three field descriptions, numbered 1 to 3, for
 * HybridAppCacheModuleCompanion with zzah.DEFAULT; encode always throws.
 */
package app.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_common.zzah;
import app.encoders.ObjectEncoder;

public final class ThreeFieldSchemaA implements ObjectEncoder {
    public static final ThreeFieldSchemaA INSTANCE = new ThreeFieldSchemaA();

    static {
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(1, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(2, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The thrown value comes from Strings.unsupported and is built from the first argument;
        // the second is ignored.
        throw Strings.unsupported(obj);
    }
}
