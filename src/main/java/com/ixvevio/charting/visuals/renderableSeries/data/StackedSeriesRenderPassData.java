/*
 * Stacked xy points; prevSeriesYCoords gets one entry per point from
 * VerticallyStackedSeriesCollection, lined up by index with yCoords.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.FloatValues;

/**
 * A stacked series' points: y holds the running sum of the stack up to this series, with the y
 * coordinates of the series below it (where its area or columns start).
 */
public class StackedSeriesRenderPassData extends XyRenderPassData {
    public final FloatValues prevSeriesYCoords = new FloatValues();
    /**
     * Not reset by clear().
     */
    public float strokeThickness;

    @Override
    public void clear() {
        super.clear();
        prevSeriesYCoords.clear();
    }
}
