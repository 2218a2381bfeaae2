package com.ixvevio.charting.model.dataSeries;

import java.util.List;

/** Open, high, low and close values of a price series. */
public interface IOhlcDataSeriesValues<TY extends Comparable<TY>> {
    List<TY> getOpenValues();

    List<TY> getHighValues();

    List<TY> getLowValues();

    List<TY> getCloseValues();
}
