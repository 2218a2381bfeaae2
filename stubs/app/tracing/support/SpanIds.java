// Stand-in for app.tracing.support.SpanIds, OpenTelemetry's invalid ids under a renamed name: the
// all-zero trace id (32 hex digits) and span id (16), which no real span has.
package app.tracing.support;

import app.tracing.SpanInfo;

public final class SpanIds {
    public static final SpanInfo INVALID_CONTEXT =
            new SpanInfo("00000000000000000000000000000000", "0000000000000000");

    private SpanIds() {
    }
}
