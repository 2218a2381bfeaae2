package com.ixvevio.charting.numerics.coordinateCalculators;

public interface ILogarithmicCoordinateCalculator extends ICoordinateCalculator {
    double getLogarithmicBase();

    /** log base of value. */
    double toExponent(double value);

    /** base to the power of exponent. */
    double fromExponent(double exponent);
}
