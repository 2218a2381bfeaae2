package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;

public class LogarithmicNumericLabelProvider extends FormatterLabelProviderBase<LogarithmicNumericAxis> {
    public LogarithmicNumericLabelProvider() {
        super(LogarithmicNumericAxis.class, new LogarithmicNumericLabelFormatter());
    }
}
