/*
 * Renders an XY data series as a connected line with optional point markers. internalUpdate copies
 * the digital-line flag and the gap-closing choice from the series properties into the
 * LineRenderPassData, and internalDraw later reads them only from that pass data. An update must
 * therefore run before a draw for a property change to show. Drawing goes through the
 * ISeriesDrawingManager service between beginDraw and endDraw, with either a plain pen or a stroke
 * palette painter. Point markers are drawn after the line.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LineHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastLineRenderableSeries extends XyRenderableSeriesBase {

    /** Boolean flag indicating whether this series should be drawn as a Digital Line */
    public final SmartPropertyBoolean isDigitalLineProperty = new SmartPropertyBoolean(invalidateElementCallback);

    public FastLineRenderableSeries() {
        // Default wiring: hit tests try point markers and the line through one composite, and
        // nearest-point lookup works on XY data.
        this(new LineRenderPassData(), new CompositeHitProvider(
                new PointMarkerHitProvider(),
                new LineHitProvider()
        ), new NearestXyPointProvider());
    }

    public FastLineRenderableSeries(LineRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);

        // Both constructors get this series info provider, because the no-argument constructor
        // delegates here.
        setSeriesInfoProvider(new LerpXySeriesInfoProvider());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // The theme sets only the stroke style, and uses setWeakValue, whereas setIsDigitalLine
        // below uses setStrongValue.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultLineSeriesStyle());
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();
        // A fully transparent series returns here, before the point markers as well as the line.
        if (opacity == 0f) return;

        final PenStyle strokePenStyle = getStrokeStyle();
        final boolean validStrokeStyle = strokePenStyle != null && strokePenStyle.isVisible();

        // An invisible or null stroke skips the line, but the point markers are still drawn.
        if (!validStrokeStyle) {
            // The cast relies on the pass data being a LineRenderPassData, which the constructors
            // supply.
            final LineRenderPassData markerRenderPassData = (LineRenderPassData) renderPassData;
            drawPointMarkers(renderContext, assetManager, markerRenderPassData.xCoords, markerRenderPassData.yCoords);
            return;
        }

        final LineRenderPassData fastLineRenderPassData = (LineRenderPassData)renderPassData;
        final IDrawingContext drawingContext = DrawingContextFactory.getLinesContext();
        // The pen carries the series opacity, so the line needs no separate alpha step.
        final IPen2D strokePen = assetManager.createPen(strokePenStyle, opacity);

        final ISeriesDrawingManager drawManager = getServices().getService(ISeriesDrawingManager.class);
        // Every iterateLines call must sit between this beginDraw and the endDraw below.
        drawManager.beginDraw(renderContext, fastLineRenderPassData);

        final boolean isDigitalLine = fastLineRenderPassData.isDigitalLine;

        final boolean closeGaps = fastLineRenderPassData.closeGaps;

        final IPaletteProvider paletteProvider = getPaletteProvider();
        // instanceof is false for a null provider, so a series without a palette takes the plain
        // pen branch.
        final boolean useStrokePalette = paletteProvider instanceof IStrokePaletteProvider;
        if (useStrokePalette) {
            // The palette branch wraps the default pen in a ColumnLinePainter and passes the
            // provider to the manager alongside it.
            final ColumnLinePainter strokePainter = new ColumnLinePainter(assetManager, strokePen);
            drawManager.iterateLines(drawingContext, strokePainter, fastLineRenderPassData.xCoords, fastLineRenderPassData.yCoords, (IStrokePaletteProvider) paletteProvider, isDigitalLine, closeGaps);
        } else {
            drawManager.iterateLines(drawingContext, strokePen, fastLineRenderPassData.xCoords, fastLineRenderPassData.yCoords, isDigitalLine, closeGaps);
        }

        drawManager.endDraw();

        // Markers are drawn after endDraw, so they appear on top of the line.
        drawPointMarkers(renderContext, assetManager, fastLineRenderPassData.xCoords, fastLineRenderPassData.yCoords);
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final LineRenderPassData fastLineRenderPassData = (LineRenderPassData) getCurrentRenderPassData();
        fastLineRenderPassData.isDigitalLine = isDigitalLine();
        // closeGaps is true only for LineDrawMode.ClosedLines; every other mode gives false.
        fastLineRenderPassData.closeGaps = getDrawNaNAs() == LineDrawMode.ClosedLines;
    }

    /**
     * Gets a Boolean indicating whether the Line should be drawn as a Digital Line
     */
    public final boolean isDigitalLine() {
        return isDigitalLineProperty.getValue();
    }

    /**
     * Sets a Boolean indicating whether the Line should be drawn as a Digital Line
     */
    public final void setIsDigitalLine(boolean isDigitalLine) {
        isDigitalLineProperty.setStrongValue(isDigitalLine);
    }
}
