/*
 * Both fields are read by ColumnHitProvider, which counts a width below 1 pixel as 1 when testing
 * touches.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** Column points with the pixel width of a column and the pixel y of the zero line they start at. */
public class ColumnRenderPassData extends XyRenderPassData {
    public float columnPixelWidth;
    public float zeroLineCoord;
}
