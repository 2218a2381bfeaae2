/*
 * Encodes each logged event to bytes and sends them on a transport channel at VERY_LOW priority.
 * The constructor initializes TransportHost with the context, gets a source for
 * LogDestination.INSTANCE, and keeps an MlTransportProvider in a LazyValue that log reads on every
 * call. log changes the holder's details in place, wraps its media helper in a LogRecord, builds
 * fresh encoder maps through Encoder.configure, and writes the record with the encoder registered
 * for LogRecord.
 */
package app.util;

import app.adapters.LazyValue;
import app.bridge.util.EventDetails;
import app.bridge.util.MlTransportProvider;
import app.destinations.LogDestination;
import app.dispatch4.TaggedHolder;
import app.dispatch4.ValueTriple;
import app.encoders.BaseEncoder;
import app.encoders.ObjectEncoder;
import app.media.util.MediaHelper;
import app.payload.EventEncoding;
import app.payload.TransportEvent;
import app.transport.EventChannel;
import app.transport.TransportHost;
import app.transport.TransportSource;

import android.content.Context;

import com.google.android.datatransport.Priority;
import com.google.firebase.encoders.EncodingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class TransportLogSink implements LogSink {
    public final LogSinkConfig config;
    public final LazyValue transportFactory;
    
    public TransportLogSink(final Context context, final LogSinkConfig config) {
        this.config = config;
        final LogDestination destination = LogDestination.INSTANCE;
        TransportHost.initialize(context);
        final TransportSource source = TransportHost.getInstance().newFactory(destination);
        if (LogDestination.ENCODINGS.contains(new EventEncoding("json"))) {
            new LazyValue(new MlTransportProvider(source, 2));
        }
        this.transportFactory = new LazyValue(new MlTransportProvider(source, 3));
    }
    
    @Override
    public final void log(final TaggedHolder taggedHolder) {
        // The channel is fetched before the holder is touched, so a failure here leaves the holder
        // unchanged.
        final EventChannel channel = (EventChannel)this.transportFactory.get();
        final Encoder encoder = Encoder.INSTANCE;
        // The holder's value must be a MediaHelper and its extra an EventDetails; other types fail
        // the casts.
        final MediaHelper mediaHelper = (MediaHelper)taggedHolder.value;
        ((EventDetails)taggedHolder.extra).active = false;
        final EventDetails details = (EventDetails)taggedHolder.extra;
        // These changes hit the caller's EventDetails object itself, before it is wrapped into the
        // helper's primary payload.
        details.optionalFlag = Boolean.FALSE;
        mediaHelper.primary = new DetailsPayload(details);
        Encoder.ensureLoaded();
        final LogRecord record = new LogRecord(mediaHelper);
        // configure fills this triple; its first two maps are copied for the encoder context and
        // its third serves as the fallback encoder.
        final ValueTriple encoderSetup = new ValueTriple(14);
        encoder.configure(encoderSetup);
        final HashMap objectEncoders = new HashMap<>((HashMap)encoderSetup.first);
        final HashMap valueEncoders = new HashMap<>((HashMap)encoderSetup.second);
        final DefaultEncoder fallbackEncoder = (DefaultEncoder)encoderSetup.third;
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            final StreamEncoderContext encoderContext =
                    new StreamEncoderContext(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
            final BaseEncoder recordEncoder = (ObjectEncoder)objectEncoders.get(LogRecord.class);
            // Without an encoder for LogRecord, an EncodingException naming the class is thrown
            // and nothing reaches the channel.
            if (recordEncoder == null) {
                throw new EncodingException("No encoder for ".concat(String.valueOf(LogRecord.class)));
            }
            recordEncoder.encode(record, encoderContext);
        } catch (IOException cause) {
            // Write failures are ignored; whatever was encoded is still sent
        }
        // Sends whatever bytes the stream holds, which after an IOException may be a partial
        // record or nothing.
        channel.send(new TransportEvent(byteArrayOutputStream.toByteArray(), Priority.VERY_LOW, null));
    }
}
