/*
 * Adds the column width for stacked columns.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

/** A stacked column series' points with the pixel width of its columns. */
public class StackedColumnRenderPassData extends StackedSeriesRenderPassData {
    public float columnPixelWidth;

    /** Puts the columns at the given x pixel positions, one per point. */
    public void updateXValuesPositions(int[] xPositions) {
        // Updates only the first min(pointsCount, xPositions.length) points; extra positions are
        // ignored and later points keep their computed x, and each int position is stored as a
        // float.
        for (int i = 0, count = Math.min(pointsCount(), xPositions.length); i < count; i++) {
            xCoords.set(i, xPositions[i]);
        }
    }
}
