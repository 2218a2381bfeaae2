/*
 * Hit test for OHLC bars and candles, made against the pixel coordinates of the point whose index
 * the hit info carries.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

/** Hits a bar or candle when the touch lies within its width and between its high and low. */
public class CandlestickHitProvider extends HitProviderBase<OhlcRenderPassData> {
    public CandlestickHitProvider() {
        super(OhlcRenderPassData.class);
    }

    @Override
    protected boolean isHit2D(HitTestInfo info, OhlcRenderPassData rpd) {
        final int i = info.pointSeriesIndex;
        // An index outside the converted points never hits.
        if (i < 0 || i >= rpd.pointsCount()) {
            return false;
        }
        // At least 1 pixel wide. Example: a width of 10 at x 100 hits from 95 to 105, while a
        // width of 0.3 counts as 1, giving half a pixel on each side.
        final float halfWidth = Math.max(rpd.dataPointWidthPx, 1) / 2f;
        final float high = rpd.highCoords.get(i);
        final float low = rpd.lowCoords.get(i);
        final float y = info.hitTestPoint.y;
        // min and max accept the high and low pixels in either order.
        return Math.abs(info.hitTestPoint.x - rpd.xCoords.get(i)) <= halfWidth
                && y >= Math.min(high, low) && y <= Math.max(high, low);
    }
}
