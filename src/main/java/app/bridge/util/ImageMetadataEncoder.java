/*
 * Exposes one shared encoder as INSTANCE; its static block builds immutable copies of protobuf tag
 * annotation maps for tags 1 to 4, each with zzfd.DEFAULT.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

import encoders.ObjectEncoder;
import app.runtime.Strings;

public final class ImageMetadataEncoder implements ObjectEncoder {
    public final static ImageMetadataEncoder INSTANCE;
    static {
        ImageMetadataEncoder encoder = new ImageMetadataEncoder();
        INSTANCE = encoder;
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(4, zzfd.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        // No fields are written: the method throws what Strings.encodeFailure returns for the
        // object, and the context argument is left untouched.
        throw Strings.encodeFailure(object);
    }
}
