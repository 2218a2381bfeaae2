package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Canvas;

import com.ixvevio.charting.visuals.PieChartLayoutState;
import com.ixvevio.charting.visuals.renderableSeries.data.DonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IPieDonutRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.PieDonutRenderPassDataBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitProvider;

/**
 * A donut: a ring of segments that starts where the series inside it ends (at the centre, when
 * it is the first series) and is as high as its height.
 */
public class DonutRenderableSeries extends PieDonutRenderableSeriesBase {
    private float innerRadius;

    public DonutRenderableSeries() {
        super(new DonutRenderPassData(), new PieHitProvider() {
            @Override
            protected float innerRadius(PieDonutRenderPassDataBase rpd) {
                return ((DonutRenderPassData) rpd).innerRadius;
            }
        });
    }

    @Override
    public void updateLayoutPassData(PieChartLayoutState layoutState) {
        innerRadius = layoutState.outerRadius;
        super.updateLayoutPassData(layoutState);
    }

    @Override
    public void internalUpdateRenderPassData(IPieDonutRenderPassData data) {
        super.internalUpdateRenderPassData(data);
        ((DonutRenderPassData) data).innerRadius = innerRadius;
    }

    @Override
    public void internalDraw(Canvas canvas, IPieDonutRenderPassData data) {
        final DonutRenderPassData renderPassData = (DonutRenderPassData) data;
        final IDonutDrawingManager drawingManager = getServices().getService(IDonutDrawingManager.class);
        drawingManager.onBeginDrawing(canvas, renderPassData);
        drawingManager.drawDonutSegments(getSegmentsCollection(), renderPassData.segmentsStartAngles, renderPassData.segmentsAngles,
                renderPassData.innerRadius, getSelectedSegmentOffset());
        if (getDrawLabels()) {
            drawingManager.drawLabels(getSegmentsCollection(), renderPassData.segmentsStartAngles, renderPassData.segmentsAngles, center,
                    (innerRadius + outerRadius) / 2, getSelectedSegmentOffset());
        }
        drawingManager.onEndDrawing();
    }
}
