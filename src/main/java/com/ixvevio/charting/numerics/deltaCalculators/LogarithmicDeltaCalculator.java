/*
 * Shared calculator for logarithmic axes that hands each range, together with the current
 * logarithmic base, to a fresh LogarithmicDeltaComputation.
 */
package com.ixvevio.charting.numerics.deltaCalculators;

public final class LogarithmicDeltaCalculator extends NumericDeltaCalculatorBase {
    private static LogarithmicDeltaCalculator sharedInstance;
    /**
     * Defaults to base 10. Every caller of instance() shares this object, so setLogarithmicBase
     * changes the base for all of them.
     */
    private double logarithmicBase = 10.0d;

    private LogarithmicDeltaCalculator() {
    }

    public static LogarithmicDeltaCalculator instance() {
        LogarithmicDeltaCalculator calculator = sharedInstance;
        if (calculator != null) {
            return calculator;
        }
        LogarithmicDeltaCalculator newCalculator = new LogarithmicDeltaCalculator();
        sharedInstance = newCalculator;
        return newCalculator;
    }

    @Override
    public IAxisDelta<Double> calculateDeltaInternal(double from, double to, int minorTicks, int majorTicks) {
        // calculate must run before getDelta, which reads its result.
        LogarithmicDeltaComputation ldc = new LogarithmicDeltaComputation(from, to, this.logarithmicBase, minorTicks, majorTicks);
        ldc.calculate();
        return ldc.getDelta();
    }

    public final double getLogarithmicBase() {
        return this.logarithmicBase;
    }

    public final void setLogarithmicBase(double value) {
        this.logarithmicBase = value;
    }
}
