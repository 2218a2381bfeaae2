/*
 * Encoder singleton whose encode method always throws the error that Strings.encoderError builds
 * from its argument. Its static block builds ProtobufConfig entries for field numbers 1 through
 * 11, each with zzfd.DEFAULT, and passes each entry to Strings.freeze once, when the class
 * initializes.
 */
package app.bridge.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class ElevenFieldEncoder implements Fd.c_2 {
    public static final ElevenFieldEncoder INSTANCE = new ElevenFieldEncoder();

    @Override
    public void a(Object protoBufConfig, Object objectEncoderContext) {
        // Encoding through this instance never completes normally; the thrown error is derived
        // from the config argument.
        throw Strings.encoderError(protoBufConfig);
    }

    static {
        // Field numbers run consecutively with no gaps, and every entry uses the same default
        // setting.
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(4, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(5, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(6, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(7, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(8, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(9, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(10, zzfd.DEFAULT)));
        Strings.freeze(Strings.entryOf(ProtobufConfig.class, new ProtobufTagImpl(11, zzfd.DEFAULT)));
    }
}
