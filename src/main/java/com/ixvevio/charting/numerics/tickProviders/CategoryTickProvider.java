/*
 * Generates ticks for category axes, whose visible range is in bar indices. isParamsValid keeps
 * the raw range for generation and stores a copy widened to whole indices in the inherited current
 * range fields. updateTicks then builds major and minor ticks from the raw bounds through
 * NumericTickGenerator.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.data.model.IRange;

public class CategoryTickProvider extends DeltaTickProvider<NumericDeltaCalculator> {
    /**
     * Unrounded bounds from the last isParamsValid call; updateTicks reads these rather than the
     * floored and ceiled inherited fields.
     */
    private double rawRangeMin, rawRangeMax;

    public CategoryTickProvider() {
        super(NumericDeltaCalculator.instance());
    }

    @Override
    public boolean isParamsValid(final IRange tickRange, final Comparable minorDelta, final Comparable majorDelta) {
        guardDeltaValues(tickRange, minorDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minorDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);
        rawRangeMin = tickRange.getMinAsDouble();
        rawRangeMax = tickRange.getMaxAsDouble();
        currentVisibleRangeMin = Math.floor(rawRangeMin);
        currentVisibleRangeMax = Math.ceil(rawRangeMax);

        // Unlike the base check, this one compares the major delta, not the minor delta, with
        // MIN_MINOR_DELTA_VALUE.
        return DoubleUtil.isRealNumber(currentMinorDelta) && DoubleUtil.isRealNumber(currentVisibleRangeMax)
                && DoubleUtil.isRealNumber(currentVisibleRangeMin)
                && Double.compare(currentMajorDelta, MIN_MINOR_DELTA_VALUE) >= 0;
    }

    @Override
    public void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks) {
        // Majors pass the major delta as both step arguments, while minors step by the minor delta
        // with the major delta as the last argument.
        NumericTickGenerator.generateTicks(majorTicks, rawRangeMin, rawRangeMax, currentMajorDelta, currentMajorDelta);
        NumericTickGenerator.generateTicks(minorTicks, rawRangeMin, rawRangeMax, currentMinorDelta, currentMajorDelta);
    }
}
