// Stand-in for io.opentelemetry.context.b_2, OpenTelemetry's Scope under its shrunk name: closing
// it ends what attaching a context began.
package io.opentelemetry.context;

public interface b_2 extends AutoCloseable {
    @Override
    void close();
}
