// Stand-in for app.context.ContextEntryImpl, OpenTelemetry's ArrayBasedContext under a renamed
// name: a context holding at most a span; withSpan gives a new context and leaves this one as it is.
package app.context;

import app.tracing.ContextualSpan;

public final class ContextEntryImpl implements ContextEntry {
    public static final ContextEntryImpl ROOT = new ContextEntryImpl(null);

    public final ContextualSpan span;

    private ContextEntryImpl(ContextualSpan span) {
        this.span = span;
    }

    public ContextEntry withSpan(ContextualSpan span) {
        return new ContextEntryImpl(span);
    }
}
