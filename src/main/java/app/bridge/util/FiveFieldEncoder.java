/*
 * Encoder singleton whose encode method always throws the error Strings.encoderError builds from
 * its argument. Its static block freezes five ProtobufConfig entries, numbered 1 to 5 with
 * zzfd.DEFAULT, during class initialization.
 */
package app.bridge.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class FiveFieldEncoder implements Fd.c_2 {
    public static final FiveFieldEncoder INSTANCE = new FiveFieldEncoder();

    @Override
    public void a(Object obj, Object objectEncoderContext) {
        // No input encodes successfully; every call ends in this exception.
        throw Strings.encoderError(obj);
    }

    static {
        // The entries are built once, in field-number order.
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(3, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(4, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class,
                new ProtobufTagImpl(5, zzfd.DEFAULT)));
    }
}
