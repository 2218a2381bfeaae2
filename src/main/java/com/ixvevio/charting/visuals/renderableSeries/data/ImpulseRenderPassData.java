/*
 * Adds only zeroLineCoord, a pixel value that clear() leaves as set.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** Impulse points, each drawn as a line from the zero line (pixel y zeroLineCoord) to its value. */
public class ImpulseRenderPassData extends XyRenderPassData {
    public float zeroLineCoord;
}
