/*
 * Draws an impulse series, where each point's X and Y pixel coordinates go to
 * iterateColumnsAsLines together with a cached Y zero coordinate, and point markers are drawn
 * after the lines. internalUpdate computes that zero coordinate from the Y calculator and stores
 * it in the ImpulseRenderPassData. internalDraw then draws the lines, using per-point stroke
 * colours when the palette provider supplies them. Hit testing combines an impulse provider with a
 * point marker provider.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CompositeHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ImpulseHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PointMarkerHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastImpulseRenderableSeries extends XyRenderableSeriesBase {
    public FastImpulseRenderableSeries() {
        // The default hit provider is a CompositeHitProvider over the impulse lines and the point
        // markers, so either can register a hit.
        this(new ImpulseRenderPassData(), new CompositeHitProvider(new ImpulseHitProvider(), new PointMarkerHitProvider()), new NearestHorizontalPointProvider());
    }

    public FastImpulseRenderableSeries(final ImpulseRenderPassData renderPassData,
                                       final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // After the base theme is applied, the theme's column line style becomes the stroke, set
        // as a weak value rather than through a strong setter.
        strokeStyleProperty.setWeakValue(themeProvider.getDefaultColumnLineStyle());
    }

    @Override
    public void internalDraw(final IRenderContext2D context, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // Zero opacity returns before the point markers too, so nothing at all is drawn.
        if (opacity == 0.0f) {
            return;
        }

        final ImpulseRenderPassData rpd = (ImpulseRenderPassData) renderPassData;

        final PenStyle strokeStyle = getStrokeStyle();

        // A null or invisible stroke skips only the lines; the point markers below are still
        // drawn.
        if (strokeStyle != null && strokeStyle.isVisible()) {
            final IPen2D stroke = assetManager.createPen(strokeStyle, opacity);

            final ISeriesDrawingManager seriesDrawingManager = this.getServices().getService(ISeriesDrawingManager.class);

            seriesDrawingManager.beginDraw(context, rpd);

            final IDrawingContext drawingContext = DrawingContextFactory.getLinesDrawingContext();

            final IPaletteProvider paletteProvider = this.getPaletteProvider();

            // An IStrokePaletteProvider gets per-point pens through a ColumnLinePainter built with
            // the plain stroke. Any other provider, or none, draws every line with the single
            // stroke.
            if (paletteProvider instanceof IStrokePaletteProvider) {
                seriesDrawingManager.iterateColumnsAsLines(drawingContext,
                        new ColumnLinePainter(assetManager, stroke), rpd.xCoords, rpd.yCoords,
                        (IStrokePaletteProvider) paletteProvider, rpd.zeroLineCoord);
            } else {
                seriesDrawingManager.iterateColumnsAsLines(drawingContext, stroke, rpd.xCoords, rpd.yCoords, rpd.zeroLineCoord);
            }

            seriesDrawingManager.endDraw();
        }

        // Markers are drawn after endDraw, outside the line pass, and run whether or not the
        // stroke was visible.
        drawPointMarkers(context, assetManager, rpd.xCoords, rpd.yCoords);
    }

    @Override
    public void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final ImpulseRenderPassData rpd = ((ImpulseRenderPassData) this.getCurrentRenderPassData());

        final ICoordinateCalculator yCalculator = rpd.getYCoordinateCalculator();

        // Recomputed on each update so the zero coordinate tracks the current Y calculator before
        // internalDraw passes it to iterateColumnsAsLines.
        rpd.zeroLineCoord = getYZeroCoord(yCalculator);
    }
}
