// Stand-in for io.opentelemetry.context.a_2, OpenTelemetry's LazyStorage under its shrunk name: the
// one context storage of the process.
package io.opentelemetry.context;

import app.context.ContextHolder;

public final class a_2 {
    public static final ContextHolder b = new ContextHolder();

    private a_2() {
    }
}
