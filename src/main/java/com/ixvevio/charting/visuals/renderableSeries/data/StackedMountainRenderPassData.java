/*
 * Adds two drawing flags, which clear() keeps while the stacked lists are emptied.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** A stacked mountain's points, drawn as steps or with NaN gaps closed as its series asks. */
public class StackedMountainRenderPassData extends StackedSeriesRenderPassData {
    public boolean isDigitalLine;
    public boolean closeGaps;
}
