// Stands in for the span factory of the tracing library used by the eMRTD reader.
package tracing;

public class SpanFactory {
    public static final SpanFactory DEFAULT = new SpanFactory();
}
