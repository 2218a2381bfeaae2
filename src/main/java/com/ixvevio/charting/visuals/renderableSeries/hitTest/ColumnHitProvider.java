/*
 * Hit test for columns, made against the pixel coordinates of the point whose index the hit info
 * carries.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;

/** Hits a column when the touch lies within its width, between its top and the zero line. */
public class ColumnHitProvider extends HitProviderBase<ColumnRenderPassData> {
    public ColumnHitProvider() {
        super(ColumnRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, ColumnRenderPassData rpd) {
        final int i = info.pointSeriesIndex;
        // An index outside the converted points never hits.
        if (i < 0 || i >= rpd.pointsCount()) {
            return false;
        }
        // The top may lie on either side of the zero line (a negative value hangs below it), so
        // the test below takes the min and max of the two.
        final float top = rpd.yCoords.get(i);
        final float y = info.hitTestPoint.y;
        // A width below 1 pixel counts as 1. Example: a width of 20 at x 50 hits from 40 to 60.
        return Math.abs(info.hitTestPoint.x - rpd.xCoords.get(i)) <= Math.max(rpd.columnPixelWidth, 1) / 2f
                && y >= Math.min(top, rpd.zeroLineCoord) && y <= Math.max(top, rpd.zeroLineCoord);
    }
}
