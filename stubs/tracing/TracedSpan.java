// Stands in for the traced span of the tracing library used by the eMRTD reader (a no-op span).
package tracing;

public class TracedSpan extends Span {
}
