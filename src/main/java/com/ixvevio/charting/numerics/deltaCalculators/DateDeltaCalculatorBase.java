/*
 * Picks minor and major tick spacings for a time range. The subclass's getTicks turns both ends
 * into longs, and the span is matched against a fixed ladder of durations. The major delta is the
 * first rung that fits the requested major tick count, and the minor delta sits two rungs lower.
 * Spans beyond the ladder, or rungs too low to step down from, are handed to DateDeltaComputation
 * instead.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public abstract class DateDeltaCalculatorBase implements IDeltaCalculator<Long> {
    /**
     * Ordered from one second up to ten years. findInterval relies on this order to return the
     * smallest fitting duration, and calculateDeltaFromSteps relies on each entry's position.
     */
    private static final long[] dateIntervals = new long[]{DateIntervalUtil.fromSeconds(1.0d), DateIntervalUtil.fromSeconds(2.0d), DateIntervalUtil.fromSeconds(5.0d), DateIntervalUtil.fromSeconds(10.0d), DateIntervalUtil.fromSeconds(30.0d), DateIntervalUtil.fromMinutes(1.0d), DateIntervalUtil.fromMinutes(2.0d), DateIntervalUtil.fromMinutes(5.0d), DateIntervalUtil.fromMinutes(10.0d), DateIntervalUtil.fromMinutes(30.0d), DateIntervalUtil.fromHours(1.0d), DateIntervalUtil.fromHours(2.0d), DateIntervalUtil.fromHours(4.0d), DateIntervalUtil.fromDays(1.0d), DateIntervalUtil.fromDays(2.0d), DateIntervalUtil.fromDays(7.0d), DateIntervalUtil.fromDays(14.0d), DateIntervalUtil.fromMonths(1.0d), DateIntervalUtil.fromMonths(3.0d), DateIntervalUtil.fromMonths(6.0d), DateIntervalUtil.fromYears(1.0d), DateIntervalUtil.fromYears(2.0d), DateIntervalUtil.fromYears(5.0d), DateIntervalUtil.fromYears(10.0d)};

    /**
     * Returns the first interval whose majorTicksCount copies exceed the span. Example: for 8
     * major ticks over 60 seconds, 8×5 s = 40 s is too short but 8×10 s = 80 s fits, so the result
     * is 10 s. Returns 0 when no rung fits, including when majorTicksCount is 0 or negative.
     */
    private static long findInterval(int majorTicksCount, long totalDuration) {
        for (long interval : dateIntervals) {
            if (((long) majorTicksCount) * interval > totalDuration) {
                return interval;
            }
        }
        return 0;
    }

    /**
     * from and to are not timestamps here: callers pass 0 and either the raw span or the span in
     * whole years.
     */
    private AxisDelta<Long> createDelta(long from, long to, int minorTicks, int majorTicks, boolean divideByDelta) {
        AxisDelta<Long> dateDelta = new DateDeltaComputation(from, to, minorTicks, majorTicks).calculate();
        if (divideByDelta) {
            // the computed deltas are counts of years; convert them to time spans
            dateDelta.setMinorMajorDelta(DateIntervalUtil.fromYears(dateDelta.getMinorDelta().longValue()), DateIntervalUtil.fromYears(dateDelta.getMajorDelta().longValue()));
        }
        return dateDelta;
    }

    private IAxisDelta<Long> calculateDelta(long from, long to, int minorTicks, int majorTicks) {
        // An empty or reversed range gives zero deltas.
        if (from >= to) {
            return new AxisDelta<>(0L, 0L);
        }
        long delta = to - from;
        long interval = findInterval(majorTicks, delta);
        if (interval != 0) {
            return calculateDeltaFromSteps(interval, delta, minorTicks, majorTicks);
        }
        // range too large for the predefined intervals: compute the delta in whole years
        return createDelta(0, delta / DateIntervalUtil.fromYears(1.0d), minorTicks, majorTicks, true);
    }

    private AxisDelta<Long> calculateDeltaFromSteps(long interval, long timeDelta, int minorTicks, int majorTicks) {
        // the minor delta is the predefined interval two steps below the major one
        int stepIndex = SciListUtil.instance().findIndex(dateIntervals, 0, dateIntervals.length, false, interval, SearchMode.Exact) - 2;
        if (stepIndex >= 0) {
            return new AxisDelta<>(dateIntervals[stepIndex], interval);
        }
        return createDelta(0, timeDelta, minorTicks, majorTicks, false);
    }

    /**
     * Uses countIntervals as the minor tick count and fixes the major tick count at 8.
     */
    public IAxisDelta<Long> getDeltaFromRange(Comparable from, Comparable to, int countIntervals) {
        return getDeltaFromRange(from, to, countIntervals, 8);
    }

    @Override
    public IAxisDelta<Long> getDeltaFromRange(Comparable from, Comparable to, int minorTicks, int majorTicks) {
        return calculateDelta(getTicks(from), getTicks(to), minorTicks, majorTicks);
    }

    /**
     * Converts an axis value to the long scale that the intervals are measured in.
     */
    public abstract long getTicks(Comparable comparable);
}
