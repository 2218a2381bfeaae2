/*
 * Singleton ObjectEncoder that registers six field descriptions, numbered 1 to 6, for
 * HybridAppCacheModuleCompanion with zzah.DEFAULT when the class initializes; its encode method
 * always throws.
 */
package app.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_common.zzah;
import app.encoders.ObjectEncoder;

public final class SixFieldSchema implements ObjectEncoder {
    public static final SixFieldSchema INSTANCE = new SixFieldSchema();

    static {
        // These registrations run once per class initialization, before INSTANCE can be used.
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(1, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(2, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(3, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(4, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(5, zzah.DEFAULT)));
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(6, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The exception comes from Strings.unsupported and is built from the first argument; the
        // second argument is ignored.
        throw Strings.unsupported(obj);
    }
}
