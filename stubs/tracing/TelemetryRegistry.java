// Stands in for the global telemetry registry of the tracing library used by the eMRTD reader.
package tracing;

public final class TelemetryRegistry {
    public static TelemetryHandle current = new TelemetryHandle();
}
