/*
 * Holds two lists of tick pixel positions, major and minor, which are handed out by reference and
 * refilled in place rather than replaced.
 */
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.model.FloatValues;

/** Pixel coordinates of the major and minor ticks of an axis. */
public final class TickCoordinates {
    private final FloatValues majorTickCoordinates = new FloatValues();
    private final FloatValues minorTickCoordinates = new FloatValues();

    public FloatValues getMajorTickCoordinates() {
        return majorTickCoordinates;
    }

    public FloatValues getMinorTickCoordinates() {
        return minorTickCoordinates;
    }

    /**
     * Empties both lists together, so major and minor never describe different passes.
     */
    public void clear() {
        majorTickCoordinates.clear();
        minorTickCoordinates.clear();
    }
}
