// Stands in for the tracer entry of the obfuscated telemetry library (io.sentry A1_2) that the
// eMRTD reader calls around card operations: with no tracer installed it hands out a no-op span.
package io.sentry;

import tracing.TracedSpan;

public final class A1_2 {
    public TracedSpan q() {
        return new TracedSpan();
    }
}
