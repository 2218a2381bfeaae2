/*
 * Keeps the three lists parallel: add appends to each and clear empties each. size reads only
 * xValues, so it counts points only while the lists are changed together.
 */
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

/** Points as x and y values with the index of each point in its data series. */
public final class Point2DSeries {
    public final DoubleValues xValues;
    public final DoubleValues yValues;
    public final IntegerValues indices;

    public Point2DSeries() {
        this(new DoubleValues(), new DoubleValues(), new IntegerValues());
    }

    /** A series that writes into the given lists. */
    public Point2DSeries(DoubleValues xValues, DoubleValues yValues, IntegerValues indices) {
        // Uses the lists as given, without copying, so points land in the caller's lists.
        this.xValues = xValues;
        this.yValues = yValues;
        this.indices = indices;
    }

    public int size() {
        return xValues.size();
    }

    public void add(double x, double y, int index) {
        xValues.add(x);
        yValues.add(y);
        indices.add(index);
    }

    public void clear() {
        xValues.clear();
        yValues.clear();
        indices.clear();
    }

    /** Clears the points and lets their storage go. */
    public void disposeItems() {
        xValues.disposeItems();
        yValues.disposeItems();
        indices.disposeItems();
    }
}
