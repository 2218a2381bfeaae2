package com.ixvevio.charting.numerics.deltaCalculators;

/** Picks tick spacings for a visible range. */
public interface IDeltaCalculator<T extends Comparable<T>> {
    /**
     * @param minorTicks the number of minor ticks per major tick
     * @param majorTicks the most major ticks that the range should show
     */
    IAxisDelta<T> getDeltaFromRange(Comparable from, Comparable to, int minorTicks, int majorTicks);
}
