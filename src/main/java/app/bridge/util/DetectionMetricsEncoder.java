/*
 * Exposes one shared encoder as INSTANCE. Its static block builds immutable copies of protobuf tag
 * annotation maps for tags 1 through 7, each using zzfd.DEFAULT.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

import encoders.ObjectEncoder;
import app.runtime.Strings;

public final class DetectionMetricsEncoder implements ObjectEncoder {
    public final static DetectionMetricsEncoder INSTANCE;
    static {
        DetectionMetricsEncoder encoder = new DetectionMetricsEncoder();
        INSTANCE = encoder;
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(1, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(2, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(3, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(4, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(5, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(6, zzfd.DEFAULT)));
        Strings.immutableCopy(Strings.annotationMap(ProtobufConfig.class, new ProtobufTagImpl(7, zzfd.DEFAULT)));
    }

    @Override
    public final void encode(Object object, Object object2) {
        // Neither argument is read for output: the method throws the exception that
        // Strings.encodeFailure builds from the first one. Any caller reaching this encoder must
        // expect an exception rather than written fields.
        throw Strings.encodeFailure(object);
    }
}
