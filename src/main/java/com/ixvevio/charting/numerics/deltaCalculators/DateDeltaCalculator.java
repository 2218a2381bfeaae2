/*
 * Shared date delta calculator that turns axis values into millisecond timestamps for the base
 * class to measure.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;

public final class DateDeltaCalculator extends DateDeltaCalculatorBase {
    private static DateDeltaCalculator sharedInstance;

    private DateDeltaCalculator() {
    }

    /**
     * The first call creates the instance and later calls return the cached one.
     */
    public static DateDeltaCalculator instance() {
        DateDeltaCalculator calculator = sharedInstance;
        if (calculator != null) {
            return calculator;
        }
        DateDeltaCalculator newCalculator = new DateDeltaCalculator();
        sharedInstance = newCalculator;
        return newCalculator;
    }

    @Override
    public long getTicks(Comparable value) {
        return ComparableUtil.toDate(value).getTime();
    }
}
