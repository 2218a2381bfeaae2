/*
 * Adds the high and low values stored in the data series at the point found to the default X/Y
 * tooltip text.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IHlDataSeries;

/** Tooltips of error bars: x, y and the point's high and low errors. */
public class DefaultErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase {
    @Override
    protected void writeText(StringBuilder text, HitTestInfo info) {
        super.writeText(text, info);
        // Runs only for data series that hold high and low values, and only when a nearest point
        // was found, because a negative index cannot be read.
        if (renderableSeries.getDataSeries() instanceof IHlDataSeries && info.dataSeriesIndex >= 0) {
            final IHlDataSeries<?, ?> dataSeries = (IHlDataSeries<?, ?>) renderableSeries.getDataSeries();
            text.append("\nHigh: ").append(dataSeries.getHighValues().get(info.dataSeriesIndex))
                    .append("\nLow: ").append(dataSeries.getLowValues().get(info.dataSeriesIndex));
        }
    }
}
