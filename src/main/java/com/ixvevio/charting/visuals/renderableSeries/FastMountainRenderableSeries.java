/*
 * Renders an XY series as a filled area between the data line and a zero-line coordinate, with an
 * optional outline stroke and point markers. internalUpdate works out the zero-line pixel
 * coordinate and copies the digital-line and gap-closing flags into MountainRenderPassData, and
 * internalDraw reads them from there. One beginDraw/endDraw pair on the ISeriesDrawingManager
 * wraps the fill, then the stroke, so the line lies over the area. Markers come last. Fill and
 * stroke each choose their own palette branch, depending on which palette interfaces the provider
 * implements.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.MountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class FastMountainRenderableSeries extends BaseMountainRenderableSeries {

    public FastMountainRenderableSeries() {
        // Hit tests combine the filled area, the point markers and the line in one composite
        // provider.
        this(
                new MountainRenderPassData(),
                new CompositeHitProvider(
                        new MountainHitProvider(),
                        new PointMarkerHitProvider(),
                        new LineHitProvider()
                ),
                new NearestXyPointProvider());
    }

    public FastMountainRenderableSeries(MountainRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        if (opacity == 0f) return;

        // Get stroke and brush
        final PenStyle strokePenStyle = getStrokeStyle();
        final BrushStyle areaStyle = getAreaStyle();
        final boolean validStroke = strokePenStyle != null && strokePenStyle.isVisible();
        final boolean validBrush = areaStyle != null && areaStyle.isVisible();

        // Unlike the line series, a mountain with neither a visible stroke nor a visible fill
        // returns here without drawing its point markers.
        if (!validStroke && !validBrush) return;

        final MountainRenderPassData mountainRenderPassData = (MountainRenderPassData)renderPassData;
        final ISeriesDrawingManager drawManager = getServices().getService(ISeriesDrawingManager.class);
        drawManager.beginDraw(renderContext, mountainRenderPassData);

        // Draw fill
        final IDrawingContext areaFillDrawingContext = DrawingContextFactory.getMountainAreaContext();
        // The brush stays null when the fill is invisible; both fill branches below also need
        // validBrush, so the null is never used.
        final IBrush2D fillBrush = validBrush ? assetManager.createBrush(areaStyle, TextureMappingMode.PerPrimitive, opacity) : null;
        final boolean isDigitalLine = mountainRenderPassData.isDigitalLine;
        final boolean closeGaps = mountainRenderPassData.closeGaps;

        final IPaletteProvider paletteProvider = getPaletteProvider();
        final boolean useFillPalette = paletteProvider instanceof IFillPaletteProvider;
        // This value was computed in internalUpdate; the fill runs from the data line down or up
        // to this pixel coordinate.
        final float zeroLineCoord = mountainRenderPassData.zeroLineCoord;
        // A provider that is not an IFillPaletteProvider, including null, falls to the plain brush
        // branch.
        if (validBrush && useFillPalette) {
            final PaletteFillAdapter fillPainter = new PaletteFillAdapter(assetManager, fillBrush);
            drawManager.iterateMountainArea(areaFillDrawingContext, fillPainter, mountainRenderPassData.xCoords, mountainRenderPassData.yCoords, (IFillPaletteProvider) paletteProvider, isDigitalLine, closeGaps, zeroLineCoord);
        } else if (validBrush) {
            drawManager.iterateMountainArea(areaFillDrawingContext, fillBrush, mountainRenderPassData.xCoords, mountainRenderPassData.yCoords, isDigitalLine, closeGaps, zeroLineCoord);
        }

        // Draw stroke
        final IDrawingContext drawingContext = DrawingContextFactory.getLinesContext();
        // Like the brush, the pen is null only when no stroke branch below will run.
        final IPen2D strokePen = validStroke ? assetManager.createPen(strokePenStyle, opacity) : null;

        // A provider that implements both palette interfaces gets a palette for both the fill and
        // the stroke.
        final boolean useStrokePalette = paletteProvider instanceof IStrokePaletteProvider;
        if (validStroke && useStrokePalette) {
            final ColumnLinePainter strokePainter = new ColumnLinePainter(assetManager, strokePen);
            drawManager.iterateLines(drawingContext, strokePainter, mountainRenderPassData.xCoords, mountainRenderPassData.yCoords, (IStrokePaletteProvider) paletteProvider, isDigitalLine, closeGaps);
        } else if (validStroke) {
            drawManager.iterateLines(drawingContext, strokePen, mountainRenderPassData.xCoords, mountainRenderPassData.yCoords, isDigitalLine, closeGaps);
        }

        drawManager.endDraw();

        // Markers are drawn after endDraw, so they sit on top of the area and the line.
        drawPointMarkers(renderContext, assetManager, mountainRenderPassData.xCoords, mountainRenderPassData.yCoords);
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);
        final MountainRenderPassData mountainRenderPassData = (MountainRenderPassData) getCurrentRenderPassData();
        // This is computed after super.internalUpdate, using the pass data's own Y coordinate
        // calculator, so that it matches the Y coordinates drawn in the same pass.
        mountainRenderPassData.zeroLineCoord = getYZeroCoord(mountainRenderPassData.getYCoordinateCalculator());
        mountainRenderPassData.isDigitalLine = isDigitalLine();
        // closeGaps is true only for LineDrawMode.ClosedLines.
        mountainRenderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }
}
