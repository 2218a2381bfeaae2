/*
 * Shared calculator for linear numeric axes; each range is worked out by a new
 * NumericDeltaComputation.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public class NumericDeltaCalculator extends NumericDeltaCalculatorBase {
    private static NumericDeltaCalculator sharedInstance;

    private NumericDeltaCalculator() {
    }

    /**
     * The first call creates the instance and later calls return the same one. The private
     * constructor leaves this as the only way to obtain it.
     */
    public static NumericDeltaCalculator instance() {
        NumericDeltaCalculator calculator = sharedInstance;
        if (calculator != null) {
            return calculator;
        }
        NumericDeltaCalculator newCalculator = new NumericDeltaCalculator();
        sharedInstance = newCalculator;
        return newCalculator;
    }

    @Override
    public IAxisDelta<Double> calculateDeltaInternal(double from, double to, int minorTicks, int majorTicks) {
        // A new computation per call carries no state between ranges, and calculate must run
        // before getDelta reads the result.
        NumericDeltaComputation computation = new NumericDeltaComputation(from, to, minorTicks, majorTicks);
        computation.calculate();
        return computation.getDelta();
    }
}
