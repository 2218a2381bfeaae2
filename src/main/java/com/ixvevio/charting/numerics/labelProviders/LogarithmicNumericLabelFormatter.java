/*
 * Chooses the label formatter for a logarithmic axis from its scientific notation setting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public class LogarithmicNumericLabelFormatter extends NumericLabelFormatterBase<LogarithmicNumericAxis> {
    @Override
    public ILabelFormatter<LogarithmicNumericAxis> createLabelFormatterFor(ScientificNotation scientificNotation) {
        // LogarithmicBase gives base-power labels. Normalized and E both use the scientific
        // formatter, with the flag true and false respectively. Any other value falls back to
        // plain numbers.
        switch (scientificNotation) {
            case LogarithmicBase:
                return new LogBaseNumericLabelFormatter();
            case Normalized:
                return new ScientificNumericLabelFormatter<>(true);
            case E:
                return new ScientificNumericLabelFormatter<>(false);
            default:
                return new SimpleNumericLabelFormatter<>();
        }
    }
}
