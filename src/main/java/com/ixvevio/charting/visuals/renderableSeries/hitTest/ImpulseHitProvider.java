/*
 * Tests a touch against an impulse's stem, the vertical segment from the zero line to the point's
 * drawn position.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;

/** Hits an impulse when the touch lies within the radius of its line from the zero line to the point. */
public class ImpulseHitProvider extends HitProviderBase<ImpulseRenderPassData> {
    private float hitTestRadius = 10;

    public ImpulseHitProvider() {
        super(ImpulseRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, ImpulseRenderPassData rpd) {
        // With the default 10 px radius, a stem at x = 50 running from y 200 to y 80 is hit by a
        // touch at (57, 120), which is 7 px away.
        return distanceToSegment(info.hitTestPoint.x, info.hitTestPoint.y, info.xyCoordinate.x, rpd.zeroLineCoord,
                info.xyCoordinate.x, info.xyCoordinate.y) <= hitTestRadius;
    }
}
