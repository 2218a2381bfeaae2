/*
 * Implementations are parts attached to one series. The series info is an object kept for that
 * series that takes over hit-test results.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.core.framework.IAttachable;

/** Makes the tooltips that modifiers show for a series. */
public interface ISeriesInfoProvider extends IAttachable {
    ISeriesTooltip getSeriesTooltip(Class<?> modifierType);

    /** The last point that a modifier found on the series (series selection). */
    SeriesInfo getSeriesInfo();
}
