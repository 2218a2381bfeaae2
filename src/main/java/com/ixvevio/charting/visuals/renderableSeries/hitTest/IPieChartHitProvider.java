/*
 * The point is in pixels. An implementation records the segment index, the series and isHit in the
 * info.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/** Finds the segment of its pie or donut series under a point, from the series' render pass. */
public interface IPieChartHitProvider extends IAttachable {
    void update(PieHitTestInfo hitTestInfo, float x, float y);
}
