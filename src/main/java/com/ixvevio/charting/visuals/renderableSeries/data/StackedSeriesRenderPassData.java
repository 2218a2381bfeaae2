package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.FloatValues;

/** A stacked series' points, with the y coordinates of the series below it in the stack. */
public class StackedSeriesRenderPassData extends XyRenderPassData {
    public final FloatValues prevSeriesYCoords = new FloatValues();

    @Override
    public void clear() {
        super.clear();
        prevSeriesYCoords.clear();
    }
}
