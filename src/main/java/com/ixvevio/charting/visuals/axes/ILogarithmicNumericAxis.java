/*
 * Declares a numeric axis on a logarithmic scale with a settable base.
 */
package com.ixvevio.charting.visuals.axes;

public interface ILogarithmicNumericAxis extends IAxis {
    double getLogarithmicBase();

    void setLogarithmicBase(double logarithmicBase);
}
