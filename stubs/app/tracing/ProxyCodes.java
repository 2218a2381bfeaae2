// Stand-in for app.tracing.ProxyCodes, the interface of the shrunk OpenTelemetry API under a
// renamed name that HexByteString (a byte printed as two hex digits) implements. The project calls
// no member of it.
package app.tracing;

public interface ProxyCodes {
}
