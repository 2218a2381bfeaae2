/*
 * Picks how a polyline handles NaN points: break the line there, or skip them.
 */
package com.ixvevio.charting.visuals.renderableSeries;

/** How a line treats NaN values: leaves gaps, or joins the points on either side (ClosedLines). */
public enum LineDrawMode {
    Gaps, ClosedLines
}
