/*
 * Encoder singleton whose encode method always throws the error Strings.encoderError builds from
 * its argument. Its static block freezes two ProtobufConfig entries, for fields 1 and 2 with
 * zzfd.DEFAULT.
 */
package app.bridge.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class TwoFieldEncoder implements Fd.c_2 {
    public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

    @Override
    public void a(Object obj, Object objectEncoderContext) {
        throw Strings.encoderError(obj);
    }

    static {
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(2, zzfd.DEFAULT)));
    }
}
