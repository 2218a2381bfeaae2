/*
 * Declares the two-step layout of an axis: measure fills one layout state from both renderers,
 * then onLayout hands the axis area to them.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.drawing.common.IAssetManager2D;

/** Measures an axis from its renderers and places the renderers in the axis area. */
public interface IAxisLayoutManager extends IAttachable {
    /**
     * Both renderers write into the same layoutState.
     */
    void measure(IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer, AxisLayoutState layoutState);

    void onLayout(IAssetManager2D assetManager, IAxisRenderer axisRenderer, IAxisTitleRenderer titleRenderer);

    void onAxisLayoutChanged();
}
