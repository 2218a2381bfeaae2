/*
 * Declares an axis tooltip that updates from a data value and is placed into and removed from a
 * view container.
 */
package com.ixvevio.charting.visuals.axes;

import android.view.View;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.IViewContainer;

/** The label that shows a modifier's position on an axis. */
public interface IAxisTooltip extends IThemeable {
    IAxis getAxis();

    AxisInfo getAxisInfo();

    /**
     * Refreshes the tooltip for a position on the axis, given as a data value.
     */
    void update(Comparable dataValue);

    /**
     * Runs layoutAction with a View.
     */
    void updateTooltip(Action1<View> layoutAction);

    void clear();

    void placeInto(IViewContainer container);

    void removeFrom(IViewContainer container);
}
