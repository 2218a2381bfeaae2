/*
 * Only public mutable fields, read and written directly by whatever lays out the pie; center
 * starts at (0,0) and both floats start at 0.
 */
package com.ixvevio.charting.visuals;

import android.graphics.PointF;

/**
 * Where the series of a pie chart go: the centre, the radius that the series laid out so far
 * reach (each ring adds its height), and the pixels of one relative height unit.
 */
public final class PieChartLayoutState {
    public final PointF center = new PointF();
    public float outerRadius;
    public float pixelPerRelativeUnit;
}
