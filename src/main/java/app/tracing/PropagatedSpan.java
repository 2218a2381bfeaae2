/*
 * A span that only carries a given span context; INVALID wraps SpanIds.INVALID_CONTEXT, and
 * toString prints the wrapped context.
 */
package app.tracing;

import app.tracing.support.SpanIds;

public final class PropagatedSpan implements ContextualSpan {
    public static final PropagatedSpan INVALID = new PropagatedSpan(SpanIds.INVALID_CONTEXT);
    public final SpanInfo context;

    public PropagatedSpan(SpanInfo context) {
        this.context = context;
    }

    @Override
    public final String toString() {
        return "PropagatedSpan{" + this.context + "}";
    }
}
