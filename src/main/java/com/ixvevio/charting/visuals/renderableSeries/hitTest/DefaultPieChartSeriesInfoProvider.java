/*
 * Supplies the pie tooltip and a cached series info object for the attached pie or donut series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.PieSeriesTooltip;

/** The default tooltip (segment title and value) and series info of a pie or donut series. */
public class DefaultPieChartSeriesInfoProvider extends PieSeriesPartBase implements IPieSeriesInfoProvider {
    private PieSeriesInfo seriesInfo;

    /**
     * A new tooltip is built on every call.
     */
    @Override
    public IPieSeriesTooltip getSeriesTooltip() {
        return new PieSeriesTooltip(series.getContext(), series);
    }

    @Override
    public PieSeriesInfo getSeriesInfo() {
        // The cached info is rebuilt whenever the attached series differs from the one it was made
        // for, so no state carries over from an earlier series.
        if (seriesInfo == null || seriesInfo.renderableSeries != series) {
            seriesInfo = new PieSeriesInfo(series);
        }
        return seriesInfo;
    }
}
