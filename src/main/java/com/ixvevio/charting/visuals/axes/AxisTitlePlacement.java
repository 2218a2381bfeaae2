/*
 * Lists the sides an axis title may take beside its tick labels.
 */
package com.ixvevio.charting.visuals.axes;

/** Where the title of an axis goes relative to its tick labels. */
public enum AxisTitlePlacement {
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
