/*
 * Base for tick providers that space ticks by a minor and a major delta. update() takes the deltas
 * from the delta calculator when the axis has auto ticks, otherwise from the axis itself.
 * isParamsValid then checks them with the visible range and stores all four values in the public
 * current fields that subclasses read in updateTicks. Valid parameters run TickProvider.update;
 * invalid ones clear the ticks. Major tick culling priorities count how many of 2, 4, 8, 16 and 32
 * divide each tick's index.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.IAxisDelta;
import com.ixvevio.charting.numerics.deltaCalculators.IDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;

public abstract class DeltaTickProvider<TDeltaCalculator extends IDeltaCalculator> extends TickProvider {
    /**
     * isParamsValid returns false for a minor delta below this value.
     */
    public final static double MIN_MINOR_DELTA_VALUE = 1E-13;

    /**
     * Used by countDivisors: index 16 is divisible by 2, 4, 8 and 16 and gets priority 4, index 6
     * gets 1, and any odd index gets 0.
     */
    private static final int[] tickDivisors = new int[] { 2, 4, 8, 16, 32 };

    /**
     * Written by isParamsValid on each update and read by subclasses; they hold default values
     * until the first update.
     */
    public double currentMinorDelta, currentMajorDelta;
    public double currentVisibleRangeMin, currentVisibleRangeMax;
    private final TDeltaCalculator deltaCalculator;

    public DeltaTickProvider(final TDeltaCalculator deltaCalculator) {
        this.deltaCalculator = deltaCalculator;
    }

    @Override
    public boolean isFirstMajorTickEven(final DoubleValues majorTicks) {
        if (majorTicks.size() > 0) {
            // Checks the parity of the first tick's index in units of majorDelta: a first tick of
            // 30 with delta 10 gives index 3, which is odd. An empty list counts as even.
            return getMajorTickIndex(majorTicks.get(0)) % 2 == 0;
        }
        return true;
    }

    public boolean isParamsValid(final IRange tickRange, final Comparable minorDelta, final Comparable majorDelta) {
        guardDeltaValues(tickRange, minorDelta, majorDelta);

        currentMinorDelta = ComparableUtil.toDouble(minorDelta);
        currentMajorDelta = ComparableUtil.toDouble(majorDelta);
        currentVisibleRangeMin = tickRange.getMinAsDouble();
        currentVisibleRangeMax = tickRange.getMaxAsDouble();

        // Valid only when the minor delta and both bounds pass isRealNumber and the minor delta is
        // at least MIN_MINOR_DELTA_VALUE.
        return DoubleUtil.isRealNumber(currentMinorDelta) && DoubleUtil.isRealNumber(currentVisibleRangeMax)
                && DoubleUtil.isRealNumber(currentVisibleRangeMin)
                && Double.compare(currentMinorDelta, MIN_MINOR_DELTA_VALUE) >= 0;
    }

    /**
     * Guard throws rather than returning false, so a null delta or range, or a range with invalid
     * min and max, aborts the update instead of clearing the ticks.
     */
    public final void guardDeltaValues(final IRange tickRange, final Comparable minorDelta, final Comparable majorDelta) {
        Guard.notNull(tickRange, "tickRange");
        Guard.isTrue(tickRange.getIsMinMaxValid(), "tickRange has invalid min and max values");
        Guard.notNull(minorDelta, "minorDelta");
        Guard.notNull(majorDelta, "majorDelta");
    }

    @Override
    public final void update() {
        Guard.notNull(axis, "axis");

        final IRange visibleRange = axis.getVisibleRange();
        final Comparable minorDelta;
        final Comparable majorDelta;

        if (axis.getAutoTicks()) {
            final int minorsPerMajor = axis.getMinorsPerMajor();
            final int maxAutoTicks = axis.getMaxAutoTicks();
            final IAxisDelta axisDelta = deltaCalculator.getDeltaFromRange(visibleRange.getMin(), visibleRange.getMax(),
                    minorsPerMajor, maxAutoTicks);
            majorDelta = axisDelta.getMajorDelta();
            minorDelta = axisDelta.getMinorDelta();
        } else {
            majorDelta = axis.getMajorDelta();
            minorDelta = axis.getMinorDelta();
        }

        if (isParamsValid(visibleRange, minorDelta, majorDelta)) {
            super.update();
        } else {
            // Invalid deltas leave an empty tick set rather than the ticks from the previous
            // update.
            getTicks().clear();
        }
    }

    @Override
    public void updateCullingPriorities(final IntegerValues cullingPriorities, final DoubleValues majorTicks) {
        final int count = majorTicks.size();
        for (int i = 0; i < count; i++) {
            // Adds one priority per major tick, in the same order as majorTicks.
            cullingPriorities.add(getDivisorCountAt(majorTicks.get(i)));
        }
    }

    private int countDivisors(int x) {
        int count = 0;
        for (final int divisor : tickDivisors) {
            if (x % divisor == 0) {
                count++;
            }
        }
        return count;
    }

    public int getMajorTickIndex(final double value) {
        double singleMajorValue = value / ComparableUtil.toDouble(currentMajorDelta);

        // Quotients at or beyond Integer.MAX_VALUE keep only the fractional cycle times
        // Integer.MAX_VALUE, which reduces them modulo that value before the int cast.
        if (singleMajorValue >= Integer.MAX_VALUE) {
            final double cycleCount = singleMajorValue / Integer.MAX_VALUE;
            singleMajorValue = (cycleCount - (int) cycleCount) * Integer.MAX_VALUE;
        }

        return (int) DoubleUtil.roundOff(singleMajorValue);
    }

    private int getDivisorCountAt(final double value) {
        return countDivisors(getMajorTickIndex(value));
    }
}
