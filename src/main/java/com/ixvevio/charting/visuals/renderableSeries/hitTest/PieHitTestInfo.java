/*
 * Carries one pie hit test's result between the pie hit provider and its callers. An instance is
 * reused, so clear runs before each test, and set copies the point into this info's own PointF.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

/** The segment of a pie or donut series under a touch point. */
public class PieHitTestInfo {
    public IPieRenderableSeries hitRenderableSeries;
    public final PointF hitTestPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * -1 while no segment has been found.
     */
    public int segmentIndex = -1;
    /**
     * May be false while a segment is set, when the touch lies in the segment's angle but outside
     * its ring.
     */
    public boolean isHit;

    /** True until a segment has been found. */
    public boolean isEmpty() {
        return segmentIndex < 0;
    }

    public void clear() {
        hitRenderableSeries = null;
        hitTestPoint.set(Float.NaN, Float.NaN);
        segmentIndex = -1;
        isHit = false;
    }

    public void set(PieHitTestInfo other) {
        hitRenderableSeries = other.hitRenderableSeries;
        hitTestPoint.set(other.hitTestPoint);
        segmentIndex = other.segmentIndex;
        isHit = other.isHit;
    }
}
