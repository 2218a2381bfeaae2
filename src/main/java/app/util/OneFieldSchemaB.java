/*
 * Singleton ObjectEncoder that registers a single field description, number 1, for
 * HybridAppCacheModuleCompanion; its encode throws for every input.
 */
package app.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_common.zzah;
import app.encoders.ObjectEncoder;

public final class OneFieldSchemaB implements ObjectEncoder {
    public static final OneFieldSchemaB INSTANCE = new OneFieldSchemaB();

    static {
        Strings.register(Strings.describe(HybridAppCacheModuleCompanion.class, new FieldDescriptor(1, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        throw Strings.unsupported(obj);
    }
}
