/*
 * A singleton ObjectEncoder that rejects every encode call by throwing the exception
 * Strings.encodeFailure builds from the path. When the class first loads, its static block builds
 * five property maps for tags 1 through 5 and freezes each one.
 */
package app.bridge.util;

import app.encoding.ObjectEncoder;
import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class FiveEntryRegistrarThree implements ObjectEncoder {
    public static final FiveEntryRegistrarThree INSTANCE = new FiveEntryRegistrarThree();

    @Override
    public final void encode(Object path, Object stream) {
        throw Strings.encodeFailure(path);
    }

    static {
        // Tags run 1 to 5 in order, each paired with ProtobufConfig.class and zzfd.DEFAULT; the
        // results of freezeMap are discarded.
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(4, zzfd.DEFAULT)));
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(5, zzfd.DEFAULT)));
    }
}
