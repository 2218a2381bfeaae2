/*
 * Gives the pie chart surface that an element belongs to.
 */
package com.ixvevio.charting.visuals;

public interface ISciPieChartSurfaceProvider {
    ISciPieChartSurface getParentSurface();
}
