/*
 * Price series values plus an append that adds the four prices of one bar.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IOhlcDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IDataSeries<TX, TY>, IOhlcDataSeriesValues<TX, TY> {
    void append(TX x, TY open, TY high, TY low, TY close);
}
