/*
 * Encodes a CallbackSet by adding only its errorCode under one descriptor.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

import java.io.IOException;

import app.encoding.FieldDescriptor;
import app.encoding.ObjectEncoder;
import app.encoding.ObjectEncoderContext;
import app.runtime.Strings;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    /**
     * The descriptor is named errorCode and carries a ProtobufConfigImpl built from 1 and
     * zzfd.DEFAULT.
     */
    public static final FieldDescriptor errorCodeDescriptor = new FieldDescriptor("errorCode", Strings.immutableMap(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(1, zzfd.DEFAULT))));

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both casts throw ClassCastException unless the arguments are a CallbackSet and an
        // ObjectEncoderContext.
        CallbackSet callbackSet = (CallbackSet) obj;
        ((ObjectEncoderContext) obj2).add(errorCodeDescriptor, callbackSet.errorCode);
    }
}
