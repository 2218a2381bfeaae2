package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

/** A series drawn on a chart from its data series. */
public interface IRenderableSeries {
    ISeriesRenderPassData getCurrentRenderPassData();
}
