package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

/** A data series with a y value and a high and a low value per point (error bars). */
public interface IHlDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IDataSeries<TX, TY> {
    ISmartList<TY> getYValues();

    ISmartList<TY> getHighValues();

    ISmartList<TY> getLowValues();

    void append(TX x, TY y, TY high, TY low);
}
