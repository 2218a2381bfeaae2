package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.AxisInfo;

/** The text that an axis marker or line label shows for its value on the axis. */
public interface IFormattedValueProvider {
    CharSequence formatValue(AxisInfo axisInfo);
}
