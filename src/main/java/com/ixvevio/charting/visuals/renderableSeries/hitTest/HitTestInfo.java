/*
 * Carries one hit test's state between providers. A nearest-point provider fills the point fields
 * and a first isHit, and hit providers may then set isHit. An instance is reused, so clear must
 * run before each test. set copies into the existing PointF objects, so each info keeps its own
 * points, while the x and y values are shared references.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/**
 * The result of hit testing a series at a touch point: the nearest data point (index, values and
 * pixel position), whether the touch hit it, and whether the touch lies within the x range of the
 * data.
 */
public class HitTestInfo {
    public IRenderableSeries hitRenderableSeries;
    /**
     * The touch position, in pixels.
     */
    public final PointF hitTestPoint = new PointF(Float.NaN, Float.NaN);
    /**
     * The pixel position of the nearest point as drawn; hit providers compare the touch against
     * it.
     */
    public final PointF xyCoordinate = new PointF(Float.NaN, Float.NaN);
    /**
     * The point's index in the data series, or -1 while no point has been found.
     */
    public int dataSeriesIndex = -1;
    /** The index of the point in the render pass data (which may hold fewer points than the data). */
    public int pointSeriesIndex = -1;
    public Comparable xValue;
    public Comparable yValue;
    public boolean isHit;
    /**
     * True when the touch x lies between the first and last points' pixel x; vertical-slice hit
     * tests use it.
     */
    public boolean isWithinDataBounds;

    /** True until a nearest point has been found. */
    public boolean isEmpty() {
        return dataSeriesIndex < 0;
    }

    /**
     * Restores the values of the field initializers; keep both in step when adding fields.
     */
    public void clear() {
        hitRenderableSeries = null;
        hitTestPoint.set(Float.NaN, Float.NaN);
        xyCoordinate.set(Float.NaN, Float.NaN);
        dataSeriesIndex = -1;
        pointSeriesIndex = -1;
        xValue = null;
        yValue = null;
        isHit = false;
        isWithinDataBounds = false;
    }

    /** Takes over every value of other. */
    public void set(HitTestInfo other) {
        hitRenderableSeries = other.hitRenderableSeries;
        hitTestPoint.set(other.hitTestPoint);
        xyCoordinate.set(other.xyCoordinate);
        dataSeriesIndex = other.dataSeriesIndex;
        pointSeriesIndex = other.pointSeriesIndex;
        xValue = other.xValue;
        yValue = other.yValue;
        isHit = other.isHit;
        isWithinDataBounds = other.isWithinDataBounds;
    }
}
