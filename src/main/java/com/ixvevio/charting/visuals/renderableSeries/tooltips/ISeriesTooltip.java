/*
 * Contract for a tooltip tied to one series. update fills it from a hit test result, updateTooltip
 * lets a caller-supplied positioner place its view, and onDrawTooltipOverlay draws over the chart
 * canvas. placeInto and removeFrom add its view to a container and take it out.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

/** The tooltip of one series, showing the data point that a modifier found. */
public interface ISeriesTooltip extends IThemeable, com.ixvevio.core.framework.IAttachable {
    IRenderableSeries getRenderableSeries();

    /** The data point shown, as the last update found it. */
    HitTestInfo getSeriesInfo();

    void update(HitTestInfo hitTestInfo, boolean interpolate);

    /** Lets the positioner place the tooltip's view at the given point. */
    void updateTooltip(Action2<View, PointF> positioner, PointF point);

    /**
     * Draws extra marks for the current hit on the given canvas.
     */
    void onDrawTooltipOverlay(Canvas canvas);

    void clear();

    void placeInto(IViewContainer container);

    void removeFrom(IViewContainer container);

    void requestLayout();

    void invalidate();
}
