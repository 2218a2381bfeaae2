/*
 * Registers six field descriptors for BarcodeMessage at class initialization, tagged 1 to 6 and
 * each paired with zzfd.DEFAULT, then exposes a shared INSTANCE. encode accepts no value: every
 * call throws whatever Strings.unsupported returns for it.
 */
package app.bridge.util;

import app.encoders.FieldEncoder;
import app.runtime.Strings;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

public final class MlRecordEncoder implements FieldEncoder {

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

        Class<BarcodeMessage> messageClass3 = BarcodeMessage.class;
        zzfd it3 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass3, new ProtoTag(3, it3)));

        Class<BarcodeMessage> messageClass4 = BarcodeMessage.class;
        zzfd it4 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass4, new ProtoTag(4, it4)));

        Class<BarcodeMessage> messageClass5 = BarcodeMessage.class;
        zzfd it5 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass5, new ProtoTag(5, it5)));

        Class<BarcodeMessage> messageClass6 = BarcodeMessage.class;
        zzfd it6 = zzfd.DEFAULT;
        Strings.register(Strings.field(messageClass6, new ProtoTag(6, it6)));
    }

    /**
     * Textual order places this assignment after the static block, so all six registrations have
     * run before INSTANCE exists.
     */
    public static final MlRecordEncoder INSTANCE = new MlRecordEncoder();
}
