/*
 * A singleton ObjectEncoder that throws on every encode call, using the exception from
 * Strings.encodeFailure for the path. Its static block runs once at class load and builds and
 * freezes three property maps.
 */
package app.bridge.util;

import app.encoding.ObjectEncoder;
import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class ThreeEntryRegistrarThree implements ObjectEncoder {
    public static final ThreeEntryRegistrarThree INSTANCE = new ThreeEntryRegistrarThree();

    @Override
    public final void encode(Object path, Object stream) {
        throw Strings.encodeFailure(path);
    }

    static {
        // The calls differ only in tag, 1 to 3, all with zzfd.DEFAULT; nothing from freezeMap is
        // kept.
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
    }
}
