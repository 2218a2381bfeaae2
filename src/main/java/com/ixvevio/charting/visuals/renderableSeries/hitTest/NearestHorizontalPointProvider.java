/*
 * Nearest-point provider that compares pixel x only and ignores the touch y, so the 2D and
 * vertical-slice searches find the same point. Ties go to the lower index.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

/** The point nearest in x alone (impulses, error bars: a touch anywhere above or below finds it). */
public class NearestHorizontalPointProvider extends NearestPointProviderBase<XyRenderPassData> {
    public NearestHorizontalPointProvider() {
        super(XyRenderPassData.class);
    }

    @Override
    protected int nearestIndex2D(XyRenderPassData rpd, float x, float y) {
        return HitTestHelper.nearestIndex(rpd.xCoords, rpd.pointsCount(), x);
    }

    @Override
    protected float yCoordAt(XyRenderPassData rpd, int i) {
        return rpd.yCoords.get(i);
    }
}
