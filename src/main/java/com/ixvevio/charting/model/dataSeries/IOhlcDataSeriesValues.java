/*
 * Read access to the four value lists of a price series, with its x values and types, without the
 * writing and range methods of a data series.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

/** Open, high, low and close values of a price series, with its x values and value types. */
public interface IOhlcDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXDataSeriesValues<TX> {
    Class<TX> getXType();

    Class<TY> getYType();

    boolean isDataSortedAscending();

    boolean isDataEvenlySpaced();

    /**
     * In OhlcDataSeries each of these lists is index-aligned with the x values.
     */
    ISmartList<TY> getOpenValues();

    ISmartList<TY> getHighValues();

    ISmartList<TY> getLowValues();

    ISmartList<TY> getCloseValues();
}
