/*
 * Contract for an xy series that also keeps a high and a low value per point.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

/** An xy data series with a high and a low value per point as well (error bars). */
public interface IHlDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXyDataSeries<TX, TY> {
    ISmartList<TY> getHighValues();

    ISmartList<TY> getLowValues();

    /**
     * Adds one point to all four lists.
     */
    void append(TX x, TY y, TY high, TY low);
}
