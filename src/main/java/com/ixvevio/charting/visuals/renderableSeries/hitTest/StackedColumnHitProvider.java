/*
 * Hits one stacked column at the point index the hit test already chose: the touch must lie within
 * half the column width of its x, and between its own y and the previous series' y.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;

/** Hits a stacked column when the touch lies within its width, between its top and the column below. */
public class StackedColumnHitProvider extends HitProviderBase<StackedColumnRenderPassData> {
    public StackedColumnHitProvider() {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, StackedColumnRenderPassData rpd) {
        final int i = info.pointSeriesIndex;
        if (i < 0 || i >= rpd.pointsCount() || i >= rpd.prevSeriesYCoords.size()) {
            return false;
        }
        final float top = rpd.yCoords.get(i);
        final float bottom = rpd.prevSeriesYCoords.get(i);
        final float y = info.hitTestPoint.y;
        // The width is at least 1 pixel; with width 10 and column x 100, touches from x 95 to 105
        // pass, and min/max let top lie above or below bottom.
        return Math.abs(info.hitTestPoint.x - rpd.xCoords.get(i)) <= Math.max(rpd.columnPixelWidth, 1) / 2f
                && y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
    }
}
