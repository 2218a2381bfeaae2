package app.tracing;

public final class NoopProviderLoader implements ColorContent {
    public static final ColorContent NOOP_PROVIDER;

    static {
        // Uses the incubator's no-op provider when that class is on the classpath.
        Object obj = new NoopProviderLoader();
        // Any exception, such as a missing class or method, leaves this class's own instance as
        // the provider.
        try {
            obj = Class.forName("io.opentelemetry.api.incubator.trace.ExtendedDefaultTracerProvider").getDeclaredMethod("getNoop", new Class[0]).invoke((Object) null, new Object[0]);
        } catch (Exception unused) {
        }
        NOOP_PROVIDER = (ColorContent) obj;
    }
}
