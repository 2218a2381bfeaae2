/*
 * Makes zoomBy and clipRange measure spans in exponents by mapping through the logarithmic
 * calculator. Scrolling and pixel zoom still go through the calculator as in the base class.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.ILogarithmicCoordinateCalculator;

/** Zooms and clips a logarithmic axis in exponents. */
public class LogarithmicAxisInteractivityHelper extends CoordinateInteractivityHelper<Double> {
    /**
     * The same object passed to the base class, kept with its logarithmic type for the exponent
     * calls.
     */
    private final ILogarithmicCoordinateCalculator calculator;

    public LogarithmicAxisInteractivityHelper(ILogarithmicCoordinateCalculator calculator) {
        super(calculator);
        this.calculator = calculator;
    }

    @Override
    protected double toLinear(double value) {
        // Spans between ends are measured on the values this returns, so a zoom fraction grows
        // each end by a share of the exponent span.
        return calculator.toExponent(value);
    }

    @Override
    protected double fromLinear(double value) {
        // The inverse of toLinear, applied to the new ends.
        return calculator.fromExponent(value);
    }
}
