/*
 * Both flags are drawing settings that clear() leaves unchanged.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** A line's points, with whether it is drawn as steps and whether NaN gaps are closed. */
public class LineRenderPassData extends XyRenderPassData {
    public boolean isDigitalLine;
    public boolean closeGaps;
}
