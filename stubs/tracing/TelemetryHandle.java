// Stands in for the telemetry handle of the tracing library used by the eMRTD reader.
package tracing;

public class TelemetryHandle {
}
