/*
 * Holds the values that an axis' tick provider produces: major and minor tick values, a list of
 * integer culling priorities and a flag about the first major tick. The lists are returned by
 * reference, so a provider fills them in place.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/** Major and minor tick values of an axis, with a culling priority for each major tick. */
public final class AxisTicks {
    private final DoubleValues majorTicks = new DoubleValues();
    private final DoubleValues minorTicks = new DoubleValues();
    private final IntegerValues cullingPriorities = new IntegerValues();
    private boolean isFirstMajorTickEven = true;

    public DoubleValues getMajorTicks() {
        return majorTicks;
    }

    public DoubleValues getMinorTicks() {
        return minorTicks;
    }

    public IntegerValues getCullingPriorities() {
        return cullingPriorities;
    }

    public boolean isFirstMajorTickEven() {
        return isFirstMajorTickEven;
    }

    public void setIsFirstMajorTickEven(boolean value) {
        isFirstMajorTickEven = value;
    }

    /**
     * Resets the flag to true as well as emptying the lists, so a cleared instance matches a new
     * one.
     */
    public void clear() {
        majorTicks.clear();
        minorTicks.clear();
        cullingPriorities.clear();
        isFirstMajorTickEven = true;
    }
}
