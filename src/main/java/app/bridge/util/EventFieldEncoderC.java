/*
 * Registers six field configs, numbered 1 to 6, each with zzfd.DEFAULT, when the class loads; its
 * encode method writes nothing and throws.
 */
package app.bridge.util;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfd;

import app.encoding.ObjectEncoder;
import app.runtime.Strings;

public final class EventFieldEncoderC implements ObjectEncoder {
    public static final EventFieldEncoderC INSTANCE = new EventFieldEncoderC();

    static {
        // Runs once at class initialization, right after INSTANCE is created, because static
        // initializers run in source order; all six calls complete before the class is usable.
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(1, zzfd.DEFAULT)));
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(2, zzfd.DEFAULT)));
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(3, zzfd.DEFAULT)));
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(4, zzfd.DEFAULT)));
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(5, zzfd.DEFAULT)));
        Strings.register(Strings.mapOf(ProtobufConfig.class, new ProtobufConfigImpl(6, zzfd.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Throws the exception that Strings.unsupportedOperation builds for obj, whatever obj is.
        throw Strings.unsupportedOperation(obj);
    }
}
