/*
 * Abstract source of elapsed time expressed in nanoseconds.
 */
package app.bridge.util;

public abstract class TimeSource {
    public abstract long elapsedNanos();
}
