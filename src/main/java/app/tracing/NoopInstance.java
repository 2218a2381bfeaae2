/*
 * A singleton ButtonClickLambda with no state, reached through INSTANCE.
 */
package app.tracing;

public final class NoopInstance implements ButtonClickLambda {
    public static final NoopInstance INSTANCE = new NoopInstance();
}
