/*
 * Tests a touch against the drawn polyline near the nearest point, measuring the pixel distance to
 * the neighbouring segments. The radius defaults to 10 px and can be set.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

/**
 * Hits the line when the touch lies within the hit-test radius of one of the two segments that
 * meet at the nearest point.
 */
public class LineHitProvider extends HitProviderBase<XyRenderPassData> {
    private float hitTestRadius = 10;

    public LineHitProvider() {
        super(XyRenderPassData.class);
    }

    public final void setHitTestRadius(float hitTestRadius) {
        this.hitTestRadius = hitTestRadius;
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, XyRenderPassData rpd) {
        final int i = info.pointSeriesIndex;
        if (i < 0 || i >= rpd.pointsCount()) {
            return false;
        }
        final float[] xs = rpd.xCoords.getItemsArray();
        final float[] ys = rpd.yCoords.getItemsArray();
        final float px = info.hitTestPoint.x;
        final float py = info.hitTestPoint.y;
        // Covers segments (i-1, i) and (i, i+1) where they exist: with 5 points, i = 0 tests only
        // segment 0-1 and i = 4 tests only segment 3-4.
        for (int j = Math.max(0, i - 1); j < Math.min(rpd.pointsCount() - 1, i + 1); j++) {
            if (distanceToSegment(px, py, xs[j], ys[j], xs[j + 1], ys[j + 1]) <= hitTestRadius) {
                return true;
            }
        }
        // A single point has no segment, so the loop is empty and the distance to the point itself
        // decides.
        return rpd.pointsCount() == 1 && Math.hypot(px - xs[0], py - ys[0]) <= hitTestRadius;
    }
}
