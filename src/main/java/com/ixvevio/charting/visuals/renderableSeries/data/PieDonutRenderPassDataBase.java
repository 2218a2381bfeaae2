/*
 * Pie and donut segment geometry.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

/**
 * Angles (degrees) of the segments of a pie or donut, with its centre, outer radius and the
 * spacing between segments in pixels.
 */
public abstract class PieDonutRenderPassDataBase extends RenderPassDataBase implements IPieDonutRenderPassData {
    /**
     * One entry per segment, lined up by index with segmentsAngles.
     */
    public final FloatValues segmentsStartAngles = new FloatValues();
    public final FloatValues segmentsAngles = new FloatValues();
    public final PointF center = new PointF();
    public float outerRadius;
    public float segmentSpacing;
    public float startAngle;
    public float degreesPerValue;
    /**
     * Starts at 1 and is kept across clear().
     */
    public float pixelPerRelativeUnit = 1f;

    @Override
    public void clear() {
        // Only the segment lists are emptied; the centre, radius, spacing and angle fields keep
        // their last values until they are set again.
        segmentsStartAngles.clear();
        segmentsAngles.clear();
    }
}
