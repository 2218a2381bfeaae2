/*
 * Tests whether a touch falls inside the filled area, comparing it with the line's pixel y
 * interpolated at the touch x and with the zero line.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;

/** Hits the mountain when the touch lies between the line (interpolated at its x) and the zero line. */
public class MountainHitProvider extends HitProviderBase<MountainRenderPassData> {
    public MountainHitProvider() {
        super(MountainRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, MountainRenderPassData rpd) {
        final float lineY = HitTestHelper.interpolateY(rpd.xCoords, rpd.yCoords, rpd.pointsCount(), info.hitTestPoint.x);
        // A touch outside the line's x range is never a hit.
        if (Float.isNaN(lineY)) {
            return false;
        }
        final float y = info.hitTestPoint.y;
        // The two bounds may come in either order: with the line at 80 and the zero line at 200, a
        // touch at y = 150 is a hit.
        return y >= Math.min(lineY, rpd.zeroLineCoord) && y <= Math.max(lineY, rpd.zeroLineCoord);
    }
}
