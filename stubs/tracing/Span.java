// Stands in for the span type of the tracing library used by the eMRTD reader; without a tracer a
// span records nothing and making it current only returns a scope to close.
package tracing;

public class Span {
    public AutoCloseable makeCurrent() {
        return () -> { };
    }
}
