package com.ixvevio.charting.visuals.axes;

/** When an axis fits its visible range to the data. */
public enum AutoRange {
    /** Once, when the axis is first drawn with a default range. */
    Once,
    /** On every redraw. */
    Always,
    /** Never; the visible range stays as set. */
    Never
}
