/*
 * Draws y values as columns standing on the y-zero line. After the base update, internalUpdate
 * derives the per-frame geometry into ColumnRenderPassData: the column width in pixels and the
 * zero line's pixel y. internalDraw then passes those, with a brush and a pen, to the shared
 * ISeriesDrawingManager between beginDraw and endDraw.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

/** Columns from the zero line to each point's value (volume bars), a fraction of the point spacing wide. */
public class FastColumnRenderableSeries extends BaseColumnRenderableSeries {
    /** The fraction of the smallest spacing between points that a column takes; 0.8 by default. */
    public final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    public FastColumnRenderableSeries() {
        super(new ColumnRenderPassData(), new ColumnHitProvider(), new NearestHorizontalPointProvider());
        // Tooltip and series info for this series come from LerpXySeriesInfoProvider.
        setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

    public final double getDataPointWidth() {
        return dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double dataPointWidth) {
        dataPointWidthProperty.setStrongValue(dataPointWidth);
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        // The base update runs first; the width and zero line below are then derived from the
        // render pass data it leaves current.
        super.internalUpdate(assetManager, renderPassState);
        final ColumnRenderPassData rpd = (ColumnRenderPassData) getCurrentRenderPassData();
        // The width is the pixel spacing that DrawingHelper.getPixelWidth derives from the x
        // coordinates and viewport size, times the width fraction. For example, 20 px spacing at
        // 0.8 gives 16 px columns. The result is narrowed to float for the drawing call.
        rpd.columnPixelWidth = (float) (DrawingHelper.getPixelWidth(rpd.xCoords, rpd.getXCoordinateCalculator().getViewportDimension()) * getDataPointWidth());
        // Pixel y of the zero value on the y axis, where every column starts.
        rpd.zeroLineCoord = getYZeroCoord(rpd.getYCoordinateCalculator());
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        final PenStyle stroke = getStrokeStyle();
        final BrushStyle fill = getFillBrushStyle();
        final boolean drawStroke = stroke != null && stroke.isVisible();
        final boolean drawFill = fill != null && fill.isVisible();
        // There is nothing to draw when the series is fully transparent or when both stroke and
        // fill are hidden. Returning before beginDraw keeps begin and end paired.
        if (opacity == 0f || (!drawStroke && !drawFill)) {
            return;
        }
        final ColumnRenderPassData rpd = (ColumnRenderPassData) renderPassData;
        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        drawingManager.beginDraw(renderContext, rpd);
        // A hidden fill or stroke is passed as null. The fill brush uses the series' own mapping
        // mode.
        drawingManager.iterateColumns(DrawingContextFactory.getColumnFillDrawingContext(),
                drawFill ? assetManager.createBrush(fill, getFillBrushMappingMode(), opacity) : null,
                drawStroke ? assetManager.createPen(stroke, opacity) : null,
                rpd.xCoords, rpd.yCoords, rpd.columnPixelWidth, rpd.zeroLineCoord);
        drawingManager.endDraw();
    }
}
