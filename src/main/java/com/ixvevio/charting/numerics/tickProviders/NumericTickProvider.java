/*
 * Produces evenly spaced numeric ticks with NumericTickGenerator from the range and deltas stored
 * during validation, filling majors first and then minors stepped by the minor delta.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.model.DoubleValues;

public class NumericTickProvider extends NumericTickProviderBase {
    @Override
    public void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks) {
        NumericTickGenerator.generateTicks(majorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMajorDelta, currentMajorDelta);
        NumericTickGenerator.generateTicks(minorTicks, currentVisibleRangeMin, currentVisibleRangeMax, currentMinorDelta, currentMajorDelta);
    }
}
