package app.tracing;

import app.context.ContextEntry;
import app.context.ContextEntryImpl;
import app.context.ContextHolder;

public interface ContextualSpan {
    /** Attaches this span to the current context, or to the root context when there is none. */
    default io.opentelemetry.context.b_2 makeCurrent() {
        ContextHolder storage = io.opentelemetry.context.a_2.b;
        ContextEntry context = storage.current();
        if (context == null) {
            context = storage.root();
        }
        // The entry must be a ContextEntryImpl; any other ContextEntry type throws
        // ClassCastException here.
        return storage.attach(((ContextEntryImpl) context).withSpan(this));
    }
}
