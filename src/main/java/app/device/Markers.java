/*
 * Defines four distinct MarkerBase instances as static constants and adds no state of its own.
 */
package app.device;

public final class Markers extends MarkerBase {
    public static final Markers FIRST = new Markers();
    public static final Markers SECOND = new Markers();
    public static final Markers THIRD = new Markers();
    public static final Markers FOURTH = new Markers();
}
