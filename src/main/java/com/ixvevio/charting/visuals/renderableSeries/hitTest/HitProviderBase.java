/*
 * Base of hit providers that refine what a nearest-point provider found, using the render pass
 * data captured at attach time. update2D is final: it calls the subclass's isHit2D only while the
 * info is not yet hit and data is attached, so an earlier hit is never cleared.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

/**
 * A hit provider that only ever adds hits: a point already hit stays hit. A vertical slice hits
 * the nearest point when the touch lies within the data's x range.
 */
public abstract class HitProviderBase<T extends ISeriesRenderPassData> extends SeriesPartBase<T> implements IHitProvider {
    protected HitProviderBase(Class<T> renderPassDataType) {
        super(renderPassDataType);
    }

    @Override
    public final void update2D(HitTestInfo hitTestInfo) {
        if (!hitTestInfo.isHit && renderPassData != null) {
            hitTestInfo.isHit = isHit2D(hitTestInfo, renderPassData);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        // A vertical slice needs no shape test: it counts as a hit once the touch lies within the
        // data's x range.
        hitTestInfo.isHit = hitTestInfo.isHit || hitTestInfo.isWithinDataBounds;
    }

    protected abstract boolean isHit2D(HitTestInfo hitTestInfo, T renderPassData);

    /** Distance in pixels from (px, py) to the segment (x0, y0)-(x1, y1). */
    public static double distanceToSegment(float px, float py, float x0, float y0, float x1, float y1) {
        final double dx = x1 - x0;
        final double dy = y1 - y0;
        final double lengthSquared = dx * dx + dy * dy;
        // t is where the point projects onto the segment, 0 at the start and 1 at the end. A
        // zero-length segment gives 0, so the distance is measured to that single point.
        double t = lengthSquared == 0 ? 0 : ((px - x0) * dx + (py - y0) * dy) / lengthSquared;
        // Clamping keeps the nearest spot on the segment itself. For (15, 0) and the segment (0,
        // 0)-(10, 0), t is 1.5 and is clamped to 1, so the distance is 5 to the end point rather
        // than 0 to the extended line.
        t = Math.max(0, Math.min(1, t));
        return Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
