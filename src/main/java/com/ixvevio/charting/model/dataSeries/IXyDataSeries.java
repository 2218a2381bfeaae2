/*
 * Contract for a series with one y value per x, which can be appended one point at a time or as a
 * pair of lists.
 */
package com.ixvevio.charting.model.dataSeries;

import java.util.List;

/** A data series with one y value per x value. */
public interface IXyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IDataSeries<TX, TY> {
    List<TY> getYValues();

    void append(TX x, TY y);

    /** Appends the pairs of two lists of the same length. */
    void append(Iterable<TX> xValues, Iterable<TY> yValues);

    /**
     * Replaces the y value at index; the x value stays unchanged.
     */
    void updateYAt(int index, TY y);
}
