/*
 * Hits a stacked mountain by interpolating both this series' line and the previous series' line at
 * the touch x, then accepting a touch y between the two.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;

/** Hits a stacked mountain when the touch lies between its line and the line of the series below. */
public class StackedMountainHitProvider extends HitProviderBase<StackedSeriesRenderPassData> {
    public StackedMountainHitProvider() {
        super(StackedSeriesRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, StackedSeriesRenderPassData rpd) {
        // Only points that also have a previous-series y take part in the interpolation.
        final int count = Math.min(rpd.pointsCount(), rpd.prevSeriesYCoords.size());
        final float top = HitTestHelper.interpolateY(rpd.xCoords, rpd.yCoords, count, info.hitTestPoint.x);
        final float bottom = HitTestHelper.interpolateY(rpd.xCoords, rpd.prevSeriesYCoords, count, info.hitTestPoint.x);
        // A NaN from either interpolation means there is no line at that x, so there is no hit.
        if (Float.isNaN(top) || Float.isNaN(bottom)) {
            return false;
        }
        final float y = info.hitTestPoint.y;
        return y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
    }
}
