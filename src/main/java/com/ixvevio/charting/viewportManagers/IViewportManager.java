/*
 * Attaches to a surface, can be suspended, offers zooming to extents and adjusts the visible
 * ranges of the X and Y axes.
 */
package com.ixvevio.charting.viewportManagers;

import com.ixvevio.charting.visuals.IIxveVioController;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;

/** Decides the visible ranges of a surface's axes: auto ranging and zooming to extents. */
public interface IViewportManager extends IAttachable, ISuspendable, IIxveVioController {
    void tryPerformAutoRange(IAxis axis);

    void updateXAxis(IAxis axis);

    void updateYAxis(IAxis axis);

    /**
     * Receives the old and the new range, and whether the change is part of an animation.
     */
    void onVisibleRangeChanged(IAxis axis, IRange oldRange, IRange newRange, boolean isAnimating);

    void invalidateElement();

    void invalidateParentSurface();
}
