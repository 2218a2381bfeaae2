/*
 * Tests the touch against a rectangle the size of the series' point marker, centred on the nearest
 * point's drawn position.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;

/** Hits the nearest point when the touch lies within the series' point marker drawn there. */
public class PointMarkerHitProvider extends HitProviderBase<XSeriesRenderPassData> {
    public PointMarkerHitProvider() {
        super(XSeriesRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, XSeriesRenderPassData renderPassData) {
        final IPointMarker marker = renderableSeries.getPointMarker();
        // A series without a point marker is never hit by this provider.
        if (marker == null) {
            return false;
        }
        // A 20 by 10 px marker is hit within 10 px horizontally and 5 px vertically of the point.
        return Math.abs(info.hitTestPoint.x - info.xyCoordinate.x) <= marker.getWidth() / 2f
                && Math.abs(info.hitTestPoint.y - info.xyCoordinate.y) <= marker.getHeight() / 2f;
    }
}
