package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.AxisInfo;

/** The axis' own label text for the value (its label provider's format); empty without one. */
public class DefaultFormattedValueProvider implements IFormattedValueProvider {
    @Override
    public CharSequence formatValue(AxisInfo axisInfo) {
        return axisInfo != null && axisInfo.formattedDataValue != null ? axisInfo.formattedDataValue : "";
    }
}
