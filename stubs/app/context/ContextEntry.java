// Stand-in for app.context.ContextEntry, OpenTelemetry's Context under a renamed name: an
// immutable set of values (here the current span) that is made current on a thread.
package app.context;

public interface ContextEntry {
}
