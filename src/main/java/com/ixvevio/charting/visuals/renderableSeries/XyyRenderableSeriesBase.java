/*
 * Abstract base for series whose render pass data is XyyRenderPassData, so each point carries y
 * and y1; its constructor only forwards that data, with the hit and nearest-point providers, to
 * BaseRenderableSeries.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;

/**
 * Base of series with two values per point (y and y1: bands); a concrete series says which data
 * series it takes and how its render pass is filled.
 */
public abstract class XyyRenderableSeriesBase extends BaseRenderableSeries {
    protected XyyRenderableSeriesBase(XyyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }
}
