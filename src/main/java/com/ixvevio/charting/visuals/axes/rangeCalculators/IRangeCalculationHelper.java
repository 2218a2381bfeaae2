/*
 * Declares how an axis gets its data range, its maximum range, and a y range limited to the
 * current x window, each typed by the axis' value type.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

import java.util.Map;

/** Works out the data range and the maximum (auto) range of an axis from the series on it. */
public interface IRangeCalculationHelper<T extends Comparable<T>> extends IAttachable {
    IRange<T> getDataRange(boolean resetRange);

    IRange<T> getMaximumRange(boolean resetRange);

    /** The y range of the series' data within the current x ranges. */
    IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCalculators);

    void onDataRangeChanged();
}
