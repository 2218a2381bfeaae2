/*
 * Contract for a series' typed x and y values, their count and ranges, their sortedness and
 * spacing, the lock that guards them, and the observers of changes.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

/** The data behind a series: x values and one or more y values per point. */
public interface IDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXDataSeriesValues<TX> {
    Class<TX> getXType();

    Class<TY> getYType();

    IMath<TY> getYMath();

    /**
     * Number of points, taken from the x values.
     */
    int getCount();

    boolean getHasValues();

    /** The smallest and largest x value; undefined when the series is empty. */
    IRange<TX> getXRange();

    /** The smallest and largest y value (of all y values of a point); undefined when empty. */
    IRange<TY> getYRange();

    /**
     * The y range of the points whose x lies within the range that xCalculator shows (on a
     * category axis: whose index does); only positive values when getPositiveRange.
     */
    IRange<TY> getWindowedYRange(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator, boolean getPositiveRange);

    boolean isDataSortedAscending();

    boolean isDataEvenlySpaced();

    /**
     * DataSeries takes the write lock for every change and the read lock for range and spacing
     * queries.
     */
    IReadWriteLock getLock();

    void clear();

    /**
     * Observers are told after each change made through the series.
     */
    void addObserver(IDataSeriesObserver observer);

    void removeObserver(IDataSeriesObserver observer);
}
