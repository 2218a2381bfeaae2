package com.ixvevio.charting.visuals.axes;

/** The side of the chart that an axis is placed on; Auto puts x axes at the bottom and y axes right. */
public enum AxisAlignment {
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
