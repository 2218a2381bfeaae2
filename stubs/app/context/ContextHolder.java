// Stand-in for app.context.ContextHolder, OpenTelemetry's ContextStorage under a renamed name: the
// context current on each thread. attach makes a context current until the returned scope is
// closed, which brings back the one before it.
package app.context;

import io.opentelemetry.context.b_2;

public class ContextHolder {
    private final ThreadLocal<ContextEntry> current = new ThreadLocal<>();

    public ContextEntry current() {
        return current.get();
    }

    public ContextEntry root() {
        return ContextEntryImpl.ROOT;
    }

    public b_2 attach(ContextEntry toAttach) {
        ContextEntry before = current.get();
        if (before == toAttach) {
            return () -> { };
        }
        current.set(toAttach);
        // Every close restores before; OpenTelemetry's only once, while toAttach is current.
        return () -> current.set(before);
    }
}
