package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;

public class NumericLabelProvider extends FormatterLabelProviderBase<NumericAxis> {
    public NumericLabelProvider() {
        super(NumericAxis.class, new NumericLabelFormatter());
    }
}
