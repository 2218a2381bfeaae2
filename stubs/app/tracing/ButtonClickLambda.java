// Stand-in for app.tracing.ButtonClickLambda, a marker interface of the shrunk OpenTelemetry API
// under a renamed name (NoopInstance implements it). The project calls no member of it.
package app.tracing;

public interface ButtonClickLambda {
}
