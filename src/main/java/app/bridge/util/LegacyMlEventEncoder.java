/*
 * Registers three field descriptors for BarcodeMessage, tagged 1 to 3 with zzfd.DEFAULT, when the
 * class initializes, and exposes a shared INSTANCE. encode never produces output: every call
 * throws whatever Strings.unsupported returns for the value.
 */
package app.bridge.util;

import app.encoders.FieldEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class LegacyMlEventEncoder implements FieldEncoder {

    @Override
    public final void encode(Object value, Object context) {
        throw Strings.unsupported(value);
    }

    static {
        Class<BarcodeMessage> messageClass1 = BarcodeMessage.class;
        zzfd it = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass1, new ProtoTag(1, it)));

        Class<BarcodeMessage> messageClass2 = BarcodeMessage.class;
        zzfd it2 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass2, new ProtoTag(2, it2)));

        Class<BarcodeMessage> messageClass3 = BarcodeMessage.class;
        zzfd it3 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass3, new ProtoTag(3, it3)));
    }

    /**
     * INSTANCE is assigned after the static block, so the registrations run first.
     */
    public static final LegacyMlEventEncoder INSTANCE = new LegacyMlEventEncoder();
}
