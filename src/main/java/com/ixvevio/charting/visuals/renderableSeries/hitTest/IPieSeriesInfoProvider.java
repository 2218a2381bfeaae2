/*
 * Both methods read the attached series, so an implementation must be attached before either is
 * called.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

/** Makes the tooltip and keeps the series info of a pie or donut series, for its modifiers. */
public interface IPieSeriesInfoProvider extends IAttachable {
    IPieSeriesTooltip getSeriesTooltip();

    PieSeriesInfo getSeriesInfo();
}
