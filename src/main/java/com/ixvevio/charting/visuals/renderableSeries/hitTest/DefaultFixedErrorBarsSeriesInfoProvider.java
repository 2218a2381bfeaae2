/*
 * Adds the two error values of the series' current render pass to the default X/Y tooltip text.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.FixedErrorBarsRenderPassData;

/** Tooltips of fixed error bars: x, y and the errors that all points share. */
public class DefaultFixedErrorBarsSeriesInfoProvider extends SeriesInfoProviderBase {
    @Override
    protected void writeText(StringBuilder text, HitTestInfo info) {
        super.writeText(text, info);
        // The errors come from the render pass data, not the data series, so no point index is
        // needed. Other render pass data types get only the X and Y lines.
        if (renderableSeries.getCurrentRenderPassData() instanceof FixedErrorBarsRenderPassData) {
            final FixedErrorBarsRenderPassData rpd = (FixedErrorBarsRenderPassData) renderableSeries.getCurrentRenderPassData();
            text.append("\nHigh: ").append(rpd.errorHigh).append("\nLow: ").append(rpd.errorLow);
        }
    }
}
