/*
 * Adds only zeroLineCoord to the line data; clear() leaves it as set.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** A mountain's points with the pixel y of the zero line that the area is filled down to. */
public class MountainRenderPassData extends LineRenderPassData {
    public float zeroLineCoord;
}
