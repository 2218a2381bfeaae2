/*
 * Draws a pie series in a fixed order: it fetches the pie drawing manager from the series'
 * services, begins the pass, draws the segments, draws labels if they are enabled, and ends the
 * pass. The default constructor supplies new pie pass data and a pie hit provider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieChartHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitProvider;

public class PieRenderableSeries extends PieDonutRenderableSeriesBase
{
    public PieRenderableSeries()
    {
        this(new PieRenderPassData(), new PieHitProvider());
    }

    public PieRenderableSeries(PieRenderPassData renderPassData, IPieChartHitProvider pieChartHitProvider)
    {
        super(renderPassData, pieChartHitProvider);
    }

    @Override
    public void internalDraw(Canvas canvas, IPieDonutRenderPassData data)
    {
        // The cast requires the pass data handed to this series to be a PieRenderPassData; any
        // other type throws ClassCastException.
        final PieRenderPassData renderPassData = (PieRenderPassData) data;
        final IPieDrawingManager drawingManager = getServices().getService(IPieDrawingManager.class);

        // The begin call must come before any segment or label drawing, and onEndDrawing closes
        // the pass after both.
        drawingManager.onBeginDrawing(canvas, renderPassData);
        drawingManager.drawPieSegments(getSegmentsCollection(), renderPassData.segmentsStartAngles, renderPassData.segmentsAngles, getSelectedSegmentOffset());

        if (getDrawLabels())
        {
            // Labels use the same per-segment start and sweep angle arrays as the slices, and sit
            // at 70% of the outer radius (a radius of 100 puts them 70 from the center).
            drawingManager.drawLabels(getSegmentsCollection(), renderPassData.segmentsStartAngles, renderPassData.segmentsAngles, this.center, this.outerRadius * 0.7f, getSelectedSegmentOffset());
        }

        drawingManager.onEndDrawing();
    }
}
