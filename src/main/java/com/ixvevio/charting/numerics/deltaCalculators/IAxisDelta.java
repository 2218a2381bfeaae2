package com.ixvevio.charting.numerics.deltaCalculators;

/** The spacing of minor and major ticks on an axis. */
public interface IAxisDelta<T extends Comparable<T>> {
    T getMajorDelta();

    T getMinorDelta();

    void setMinorMajorDelta(T minorDelta, T majorDelta);
}
