// Stand-in for app.tracing.SpanInfo, OpenTelemetry's SpanContext under a renamed name: the trace
// and span ids (lower-case hex) that a span carries across process boundaries.
package app.tracing;

public final class SpanInfo {
    public final String traceId;
    public final String spanId;

    public SpanInfo(String traceId, String spanId) {
        this.traceId = traceId;
        this.spanId = spanId;
    }

    @Override
    public String toString() {
        return "SpanContext{traceId=" + traceId + ", spanId=" + spanId + "}";
    }
}
