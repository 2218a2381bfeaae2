/*
 * Contract for the object that positions a surface's axes and series area and is told when an axis
 * changes side.
 */
package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IAttachable;

/** Places the axes and the series area of a chart surface. */
public interface ILayoutManager extends IAttachable {
    /**
     * Receives the axis together with its alignment and centre-axis flag from before and after the
     * change.
     */
    void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenterAxis, AxisAlignment newAlignment, boolean newIsCenterAxis);

    /** Lays out the axes and the series area in a surface of the given size. */
    void onLayoutChart(int width, int height);
}
