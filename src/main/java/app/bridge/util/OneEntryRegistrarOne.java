/*
 * A singleton ObjectEncoder whose encode always throws the exception from Strings.encodeFailure
 * for the path; its static block builds and freezes one property map.
 */
package app.bridge.util;

import app.encoding.ObjectEncoder;
import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class OneEntryRegistrarOne implements ObjectEncoder {
    public static final OneEntryRegistrarOne INSTANCE = new OneEntryRegistrarOne();

    @Override
    public final void encode(Object path, Object stream) {
        throw Strings.encodeFailure(path);
    }

    static {
        // Tag 1 with zzfd.DEFAULT; the frozen map is not stored.
        Strings.freezeMap(Strings.propertyMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
    }
}
