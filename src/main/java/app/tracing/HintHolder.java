/*
 * Holds a single shared constant built once at class load.
 */
package app.tracing;

public abstract class HintHolder {
    public static final io.sentry.hints.i_2 HINT = new io.sentry.hints.i_2(26);
}
