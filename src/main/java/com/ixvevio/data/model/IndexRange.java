/*
 * Stores indices as Integer. Doubles become indices by rounding to the nearest, so 2.5 becomes 3,
 * and NaN becomes null.
 */
package com.ixvevio.data.model;

/** A range of point indices into a data series. */
public final class IndexRange extends RangeBase<Integer> {
    public IndexRange() {
        // Starts as 0..-1, an empty range with min above max, which getIsMinMaxValid rejects.
        this(0, -1);
    }

    public IndexRange(Integer min, Integer max) {
        super(Integer.class, min, max);
    }

    @Override
    protected Integer fromDouble(double value) {
        return Double.isNaN(value) ? null : (int) Math.round(value);
    }

    @Override
    protected double toDouble(Integer value) {
        return value;
    }

    @Override
    public IndexRange clone() {
        return new IndexRange(getMin(), getMax());
    }
}
