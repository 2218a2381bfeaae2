/*
 * Pie counterpart of IDonutDrawingManager, drawing full wedges instead of rings.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

public interface IPieDrawingManager extends IPieDonutDrawingManagerBase<PieRenderPassData> {
    /**
     * Draws the wedges, each from its start angle across its sweep.
     */
    void drawPieSegments(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles, float segmentOffset);
}
