package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/** Finds the data point of a series' render pass nearest to a touch, in pixels. */
public interface INearestPointProvider extends IAttachable {
    /** The point nearest to (x, y); a hit when it lies within hitTestRadius. */
    void setNearestPoint2D(HitTestInfo hitTestInfo, float x, float y, float hitTestRadius);

    /** The point nearest to x (y only recorded), as a vertical line through x finds it. */
    void setNearestHorizontalPointResult(HitTestInfo hitTestInfo, float x, float y);
}
