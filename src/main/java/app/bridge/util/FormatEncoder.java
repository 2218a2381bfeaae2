/*
 * Encodes a DetectionWrapper by writing its zzcs value to the encoder context as a single field
 * named "format", tagged 1 with zzfd.DEFAULT; INSTANCE is the shared encoder.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import app.runtime.Strings;

import java.io.IOException;

public final class FormatEncoder implements ObjectEncoder {
    public final static FormatEncoder INSTANCE;
    public final static FieldDescriptor FORMAT;
    static {
        FormatEncoder formatEncoder = new FormatEncoder();
        INSTANCE = formatEncoder;
        FORMAT = new FieldDescriptor("format", Strings.immutableMap(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT))));
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Both arguments are cast, so callers must pass a DetectionWrapper and an
        // ObjectEncoderContext or get ClassCastException; the add call may throw IOException.
        DetectionWrapper wrapper = (DetectionWrapper) object;
        ((ObjectEncoderContext) object2).add(FormatEncoder.FORMAT, wrapper.value);
    }
}
