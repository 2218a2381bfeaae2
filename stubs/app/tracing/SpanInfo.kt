// Stand-in for app.tracing.SpanInfo, OpenTelemetry's SpanContext under a renamed name: the trace
// and span ids (lower-case hex) that a span carries across process boundaries.
package app.tracing

class SpanInfo(@JvmField val traceId: String, @JvmField val spanId: String) {
    override fun toString(): String = "SpanContext{traceId=$traceId, spanId=$spanId}"
}
