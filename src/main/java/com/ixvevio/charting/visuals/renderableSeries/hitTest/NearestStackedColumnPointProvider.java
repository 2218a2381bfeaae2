/*
 * Nearest-point provider for stacked columns that searches by pixel x only, so a touch anywhere
 * above or below a column finds it. Ties go to the lower index.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;

/** The stacked column nearest in x; its top is its y position. */
public class NearestStackedColumnPointProvider extends NearestPointProviderBase<StackedColumnRenderPassData> {
    public NearestStackedColumnPointProvider() {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    protected int nearestIndex2D(StackedColumnRenderPassData rpd, float x, float y) {
        return HitTestHelper.nearestIndex(rpd.xCoords, rpd.pointsCount(), x);
    }

    @Override
    protected float yCoordAt(StackedColumnRenderPassData rpd, int i) {
        return rpd.yCoords.get(i);
    }
}
