/*
 * Chooses the label formatter for a linear numeric axis from its scientific notation setting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class NumericLabelFormatter extends NumericLabelFormatterBase<NumericAxis> {
    @Override
    public ILabelFormatter<NumericAxis> createLabelFormatterFor(ScientificNotation scientificNotation) {
        // There is no LogarithmicBase case here, so that setting falls through to the default
        // plain formatter.
        switch (scientificNotation) {
            case Normalized:
                return new ScientificNumericLabelFormatter<>(true);
            case E:
                return new ScientificNumericLabelFormatter<>(false);
            default:
                return new SimpleNumericLabelFormatter<>();
        }
    }
}
