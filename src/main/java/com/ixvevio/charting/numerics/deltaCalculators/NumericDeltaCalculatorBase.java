/*
 * Converts both range ends to doubles, checks each with Guard.argumentIsRealNumber, and passes
 * them with the tick counts to the subclass's calculateDeltaInternal.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.Guard;

public abstract class NumericDeltaCalculatorBase implements IDeltaCalculator<Double> {
    public abstract IAxisDelta<Double> calculateDeltaInternal(double from, double to, int minorTicks, int majorTicks);

    @Override
    public IAxisDelta<Double> getDeltaFromRange(Comparable from, Comparable to, int minorTicks, int majorTicks) {
        double dFrom = ComparableUtil.toDouble(from);
        double dTo = ComparableUtil.toDouble(to);
        // The checks run before delegation, so subclasses receive only values that passed them.
        Guard.argumentIsRealNumber(dFrom);
        Guard.argumentIsRealNumber(dTo);
        return calculateDeltaInternal(dFrom, dTo, minorTicks, majorTicks);
    }
}
