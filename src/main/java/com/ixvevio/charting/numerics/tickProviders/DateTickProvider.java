/*
 * Places date ticks by stepping long values across the visible range with rounding, divisibility
 * and addition delegated to DateUtil. The range and deltas come from the fields that
 * DeltaTickProvider.isParamsValid set during update. They are truncated to long here, majors are
 * added first and minors after.
 */
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.deltaCalculators.DateDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.DateUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public class DateTickProvider extends DeltaTickProvider<DateDeltaCalculator> {

    private final DateUtil dateUtil;

    public DateTickProvider() {
        super(DateDeltaCalculator.instance());
        dateUtil = new DateUtil();
    }

    @Override
    public void updateTicks(final DoubleValues minorTicks, final DoubleValues majorTicks) {
        // The casts drop any fractional part of the range bounds and deltas before stepping.
        addMajorTicks(majorTicks, (long) currentVisibleRangeMin, (long) currentVisibleRangeMax, (long) currentMajorDelta);
        addMinorTicks(minorTicks, (long) currentVisibleRangeMin, (long) currentVisibleRangeMax, (long) currentMinorDelta,
                (long) currentMajorDelta);
    }

    private void addMajorTicks(final DoubleValues majorTicks, final long min, final long max, final long delta) {
        // Majors start at the rounded-up multiple of delta from DateUtil.roundUp. They stop after
        // max, or when isAdditionValid rejects the next step.
        long startTick = roundUp(min, delta);
        while (startTick <= max && dateUtil.isAdditionValid(startTick, delta)) {
            final double[] data = majorTicks.getItemsArray();
            final int size = majorTicks.size();

            // The exact search over the ticks added so far skips a value that is already present.
            if (SciListUtil.instance().findIndex(data, 0, size, false, startTick, SearchMode.Exact) == -1) {
                majorTicks.add(startTick);
            }
            startTick = addDelta(startTick, delta);
        }
    }

    private void addMinorTicks(final DoubleValues minorTicks, final long min, final long max, final long minorDelta, final long majorDelta) {
        long current = min;
        // min is kept when it is already divisible by the minor delta; otherwise stepping begins
        // at the next rounded-up value.
        if (!isDivisibleBy(min, minorDelta)) {
            current = roundUp(min, minorDelta);
        }

        while (current <= max && dateUtil.isAdditionValid(current, minorDelta)) {
            // Positions divisible by the major delta are left to majors, and the range ends
            // themselves are skipped.
            if (!isDivisibleBy(current, majorDelta) && current != max && current != min) {
                minorTicks.add(current);
            }
            current = addDelta(current, minorDelta);
        }
    }

    public long addDelta(final long value, final long delta) {
        return dateUtil.addDelta(value, delta);
    }

    public boolean isDivisibleBy(final long value, final long divisor) {
        return dateUtil.isDivisibleBy(value, divisor);
    }

    public long roundUp(final long value, final long factor) {
        return dateUtil.roundUp(value, factor);
    }

}
