/*
 * Lists the ways an axis title can be turned relative to its axis.
 */
package com.ixvevio.charting.visuals.axes;

/** How the title of an axis is turned: Auto turns it along the axis. */
public enum AxisTitleOrientation {
    Auto,
    Horizontal,
    VerticalFlipped
}
