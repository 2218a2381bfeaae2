/*
 * Writes OHLC tooltip text in place of the default X/Y lines, reading the four values at the found
 * point's index in the data series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;

/** Tooltips of OHLC series: the x with the open, high, low and close of the bar found. */
public class DefaultOhlcSeriesInfoProvider extends SeriesInfoProviderBase {
    @Override
    protected void writeText(StringBuilder text, HitTestInfo info) {
        final IDataSeries dataSeries = renderableSeries.getDataSeries();
        // Falls back to the X/Y text when the data series holds no OHLC values or no point was
        // found (index -1).
        if (!(dataSeries instanceof IOhlcDataSeriesValues) || info.dataSeriesIndex < 0) {
            super.writeText(text, info);
            return;
        }
        final IOhlcDataSeriesValues<?, ?> ohlc = (IOhlcDataSeriesValues<?, ?>) dataSeries;
        final int i = info.dataSeriesIndex;
        // The x comes from the hit-test info, which the nearest-point provider filled. No Y line
        // is written.
        text.append("X: ").append(info.xValue)
                .append("\nOpen: ").append(ohlc.getOpenValues().get(i))
                .append("\nHigh: ").append(ohlc.getHighValues().get(i))
                .append("\nLow: ").append(ohlc.getLowValues().get(i))
                .append("\nClose: ").append(ohlc.getCloseValues().get(i));
    }
}
