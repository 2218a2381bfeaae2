package com.ixvevio.charting.visuals.annotations;

/** Where a line annotation's label sits: beside the line, on the axis, or chosen by the line. */
public enum LabelPlacement {
    Auto,
    Axis,
    Top,
    Bottom,
    Left,
    Right,
    TopLeft,
    TopRight,
    BottomLeft,
    BottomRight
}
