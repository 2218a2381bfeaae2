/*
 * Calls shared by pie and donut drawing managers, typed by each one's render pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.core.model.FloatValues;

import java.util.List;

/** Draws the segments and labels of a pie or donut onto a canvas, between begin and end. */
public interface IPieDonutDrawingManagerBase<TRenderPassData extends PieDonutRenderPassDataBase> {
    /**
     * Starts drawing onto canvas. Each call pairs with a later onEndDrawing.
     */
    void onBeginDrawing(Canvas canvas, TRenderPassData renderPassData);

    void drawLabels(List<IPieSegment> segments, FloatValues startAngles, FloatValues sweepAngles, PointF center, float outerRadius, float explodedOffset);

    /**
     * Ends the drawing begun by onBeginDrawing.
     */
    void onEndDrawing();
}
