/*
 * Hit providers only write isHit. The point, its position and the within-bounds flag are read from
 * the info that a nearest-point provider filled.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.core.framework.IAttachable;

/**
 * Decides whether the nearest point that a nearest-point provider found is hit (the touch lies on
 * the drawn shape of the series), for a touch anywhere (2D) or on a vertical line (vertical slice).
 */
public interface IHitProvider extends IAttachable {
    void update2D(HitTestInfo hitTestInfo);

    void updateVertical(HitTestInfo hitTestInfo);
}
