/*
 * Holds a minor and a major tick spacing of one comparable type, compared by value over both
 * spacings.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public class AxisDelta<T extends Comparable<T>> implements IAxisDelta<T> {
    private T majorDelta;
    private T minorDelta;

    /**
     * Arguments come minor first, then major, the reverse of the field order.
     */
    public AxisDelta(T minorDelta, T majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }

    @Override
    public boolean equals(Object o) {
        // Both deltas must be non-null here and in hashCode, since methods are called on them.
        // getClass() makes instances of different subclasses unequal.
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AxisDelta axisDelta = (AxisDelta) o;
        if (!(this.minorDelta.equals(axisDelta.minorDelta) && this.majorDelta.equals(axisDelta.majorDelta))) {
            z = false;
        }
        return z;
    }

    @Override
    public final T getMajorDelta() {
        return this.majorDelta;
    }

    @Override
    public final T getMinorDelta() {
        return this.minorDelta;
    }

    @Override
    public int hashCode() {
        // Example: a minor hash of 2 and a major hash of 5 give 2*31+5 = 67. setMinorMajorDelta
        // changes both fields and so the hash, so an instance held in a hash set must not be
        // changed.
        return (this.minorDelta.hashCode() * 31) + this.majorDelta.hashCode();
    }

    @Override
    public final void setMinorMajorDelta(T minorDelta, T majorDelta) {
        this.minorDelta = minorDelta;
        this.majorDelta = majorDelta;
    }
}
