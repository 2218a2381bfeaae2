/*
 * Registers two field descriptors for BarcodeMessage, tagged 1 and 2 with zzfd.DEFAULT, at class
 * initialization and exposes a shared INSTANCE. encode always throws whatever Strings.unsupported
 * builds.
 */
package app.bridge.util;

import app.encoders.FieldEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class MlEventEncoder implements FieldEncoder {

    @Override
    public final void encode(Object value, Object context) {
        throw Strings.unsupported(value);
    }

    static {
        Class<BarcodeMessage> messageClass = BarcodeMessage.class;
        zzfd it = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass, new ProtoTag(1, it)));

        Class<BarcodeMessage> messageClass2 = BarcodeMessage.class;
        zzfd it2 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass2, new ProtoTag(2, it2)));
    }

    public static final MlEventEncoder INSTANCE = new MlEventEncoder();
}
