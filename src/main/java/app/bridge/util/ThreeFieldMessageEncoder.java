/*
 * Encoder singleton whose encode method always throws the error Strings.encoderError builds from
 * its argument. During class initialization it freezes three ProtobufConfig entries numbered 1 to
 * 3, each using zzfd.DEFAULT.
 */
package app.bridge.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class ThreeFieldMessageEncoder implements Fd.c_2 {
    public static final ThreeFieldMessageEncoder INSTANCE = new ThreeFieldMessageEncoder();

    @Override
    public void a(Object obj, Object objectEncoderContext) {
        throw Strings.encoderError(obj);
    }

    static {
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
    }
}
