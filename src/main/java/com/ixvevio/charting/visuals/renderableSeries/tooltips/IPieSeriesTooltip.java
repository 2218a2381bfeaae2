/*
 * Contract for a pie or donut tooltip: update fills it from a segment hit and clear empties it.
 * placeInto and removeFrom put its view into a container and take it out again.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IViewContainer;

/** The tooltip of one pie or donut series, showing the segment that a modifier found. */
public interface IPieSeriesTooltip extends IThemeable, IAttachable {
    IPieRenderableSeries getRenderableSeries();

    void update(PieHitTestInfo hitTestInfo);

    void clear();

    void placeInto(IViewContainer container);

    void removeFrom(IViewContainer container);

    void requestLayout();

    void invalidate();
}
