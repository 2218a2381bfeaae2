/*
 * Values convert to and from doubles unchanged, so RangeBase's arithmetic works on the stored
 * values themselves.
 */
package com.ixvevio.data.model;

public final class DoubleRange extends RangeBase<Double> {
    public DoubleRange() {
        // Both ends start as NaN rather than null. Double.equals treats NaN as equal to NaN, so
        // setting NaN again fires no change.
        this(Double.NaN, Double.NaN);
    }

    public DoubleRange(Double min, Double max) {
        super(Double.class, min, max);
    }

    public DoubleRange(double min, double max) {
        this(Double.valueOf(min), Double.valueOf(max));
    }

    @Override
    protected Double fromDouble(double value) {
        return value;
    }

    @Override
    protected double toDouble(Double value) {
        return value;
    }

    @Override
    public DoubleRange clone() {
        return new DoubleRange(getMin(), getMax());
    }
}
