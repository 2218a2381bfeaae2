/*
 * Callback carrying bit flags that say what changed in a data series.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IDataSeriesObserver {
    int DATA_CHANGED = 1;
    int RANGE_CHANGED = 2;

    void onDataSeriesChanged(IDataSeries<?, ?> dataSeries, int changeFlags);
}
