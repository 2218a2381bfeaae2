/*
 * Chooses which sides of each point get an error bar drawn.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** Which error bars a point gets: both, only the high one or only the low one. */
public enum ErrorMode {
    Both, High, Low
}
