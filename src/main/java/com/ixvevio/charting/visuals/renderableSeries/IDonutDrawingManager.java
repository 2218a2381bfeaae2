/*
 * Donut counterpart of IPieDrawingManager: it adds the ring draw to the shared begin, label and
 * end calls.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

/** Draws the ring segments of donut series. */
public interface IDonutDrawingManager extends IPieDonutDrawingManagerBase<DonutRenderPassData> {
    /**
     * innerRadius is the radius of the empty centre.
     */
    void drawDonutSegments(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles, float innerRadius, float segmentOffset);
}
