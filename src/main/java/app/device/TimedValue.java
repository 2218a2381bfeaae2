/*
 * Immutable pair of a string value and a long time, stored as passed.
 */
package app.device;

public final class TimedValue {

    public final String value;

    public final long time;

    public TimedValue(String value, long time) {
        this.value = value;
        this.time = time;
    }
}
