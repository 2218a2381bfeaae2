/*
 * Checks the numeric and date delta calculators, which turn a range and tick limits into major and
 * minor tick steps, and how they treat bad input.
 */
package com.ixvevio.charting;

import static org.junit.Assert.assertEquals;

import com.ixvevio.charting.numerics.deltaCalculators.DateDeltaCalculator;
import com.ixvevio.charting.numerics.deltaCalculators.IAxisDelta;
import com.ixvevio.charting.numerics.deltaCalculators.NumericDeltaCalculator;
import com.ixvevio.core.utility.DateIntervalUtil;

import org.junit.Test;

import java.util.Date;

/** Tick spacing: nice numeric steps, predefined date steps, and the invalid inputs. */
public class DeltaCalculatorTest {
    @Test
    public void numericDeltaIsANiceStepWithinTheMaxTickCount() {
        // Arguments: range min, range max, minor ticks per major tick (5), and the maximum major
        // tick count (10). A step of 10 splits 0..87 into 9 intervals, within the limit of 10, and
        // the minor step is 10 / 5 = 2.
        IAxisDelta<Double> delta = NumericDeltaCalculator.instance().getDeltaFromRange(0d, 87d, 5, 10);
        assertEquals(10d, delta.getMajorDelta(), 0);
        assertEquals(2d, delta.getMinorDelta(), 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void numericDeltaRejectsNaN() {
        // A NaN bound is rejected with an exception rather than giving a NaN delta.
        NumericDeltaCalculator.instance().getDeltaFromRange(Double.NaN, 1d, 5, 10);
    }

    @Test
    public void dateDeltaPicksThePredefinedIntervalTwoStepsBelow() {
        // 8 x 5 s = 40 s is too short for 50 s, so 10 s major ticks with 2 s minor ticks
        IAxisDelta<Long> delta = DateDeltaCalculator.instance().getDeltaFromRange(new Date(0), new Date(50_000), 5, 8);
        // fromSeconds gives the delta in the long units the date calculator returns.
        assertEquals(DateIntervalUtil.fromSeconds(10), (long) delta.getMajorDelta());
        assertEquals(DateIntervalUtil.fromSeconds(2), (long) delta.getMinorDelta());
    }

    @Test
    public void invertedDateRangeGivesZeroDeltas() {
        // The range runs backwards (5000 to 1000 ms), and the calculator answers with a zero delta
        // instead of throwing.
        IAxisDelta<Long> delta = DateDeltaCalculator.instance().getDeltaFromRange(new Date(5000), new Date(1000), 5, 8);
        assertEquals(0L, (long) delta.getMajorDelta());
    }
}
