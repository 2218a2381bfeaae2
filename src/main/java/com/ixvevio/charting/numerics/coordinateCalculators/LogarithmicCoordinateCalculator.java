package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

/** Maps the exponents of values linearly onto the axis. */
final class LogarithmicCoordinateCalculator extends LinearCoordinateCalculator implements ILogarithmicCoordinateCalculator {
    private final double logBase;

    LogarithmicCoordinateCalculator(AxisParams params, double min, double max, double logBase) {
        super(params, min, max);
        this.logBase = logBase;
    }

    @Override
    double toLinear(double dataValue) {
        return toExponent(dataValue);
    }

    @Override
    double fromLinear(double linearValue) {
        return fromExponent(linearValue);
    }

    @Override
    public double getLogarithmicBase() {
        return logBase;
    }

    @Override
    public double toExponent(double value) {
        return Math.log(value) / Math.log(logBase);
    }

    @Override
    public double fromExponent(double exponent) {
        return Math.pow(logBase, exponent);
    }
}
