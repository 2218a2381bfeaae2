package com.ixvevio.charting.visuals.axes;

/** Measures, places and draws the title of an axis. */
public interface IAxisTitleRenderer extends IAxisRenderer {
}
