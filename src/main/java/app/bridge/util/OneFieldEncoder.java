/*
 * Encoder singleton whose encode method always throws the error Strings.encoderError builds, after
 * freezing one ProtobufConfig entry for field 1 during class initialization.
 */
package app.bridge.util;

import app.runtime.Strings;
import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class OneFieldEncoder implements Fd.c_2 {
    public static final OneFieldEncoder INSTANCE = new OneFieldEncoder();

    @Override
    public void a(Object obj, Object objectEncoderContext) {
        throw Strings.encoderError(obj);
    }

    static {
        Strings.freeze(Strings.entryOf(
                ProtobufConfig.class,
                new ProtobufTagImpl(1, zzfd.DEFAULT)
        ));
    }
}
