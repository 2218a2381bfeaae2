/*
 * Fans each logged holder out to a list of sinks in list order; the constructor fills it with one
 * TransportLogSink built from the same context and config.
 */
package app.util;

import android.content.Context;

import app.dispatch4.TaggedHolder;

import java.util.ArrayList;

public final class CompositeLogSink implements LogSink {
    public final ArrayList sinks;
    
    public CompositeLogSink(final Context context, final LogSinkConfig config) {
        this.sinks = new ArrayList();
        this.sinks.add(new TransportLogSink(context, config));
    }
    
    @Override
    public final void log(final TaggedHolder taggedHolder) {
        // The raw list is cast here, so an element that is not a LogSink fails at run time.
        for (final LogSink sink : (ArrayList<LogSink>) this.sinks) {
            sink.log(taggedHolder);
        }
    }
}
