/*
 * Draws OHLC data as candlesticks, keeping up and down body fills as properties beside the stroke
 * styles inherited from OhlcRenderableSeriesBase. The constructor plugs in OHLC render pass data
 * and candlestick hit testing, and applyThemeProvider gives the fills their theme defaults. Each
 * frame, internalDraw turns the styles into brushes and pens at the series opacity. It then hands
 * the pixel coordinates held in OhlcRenderPassData to the shared ISeriesDrawingManager, between
 * beginDraw and endDraw.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

/**
 * Candlesticks: a wick from high to low and a filled body from open to close, in the up styles
 * when the close is not below the open. Bars 1 px wide or narrower are drawn as wicks only.
 */
public class FastCandlestickRenderableSeries extends OhlcRenderableSeriesBase {
    /**
     * Body fill for up candles. It is built with invalidateElementCallback so a change can
     * invalidate the series.
     */
    public final SmartProperty<BrushStyle> fillUpBrushStyleProperty = new SmartProperty<>(invalidateElementCallback);
    public final SmartProperty<BrushStyle> fillDownBrushStyleProperty = new SmartProperty<>(invalidateElementCallback);

    public FastCandlestickRenderableSeries() {
        super(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Base theming runs first, so the stroke styles get their defaults too. The fills are then
        // stored as weak values, while setFillUpBrushStyle and setFillDownBrushStyle store strong
        // ones.
        super.applyThemeProvider(themeProvider);
        fillUpBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillUpStyle());
        fillDownBrushStyleProperty.setWeakValue(themeProvider.getDefaultCandleFillDownStyle());
    }

    public final BrushStyle getFillUpBrushStyle() {
        return fillUpBrushStyleProperty.getValue();
    }

    public final void setFillUpBrushStyle(BrushStyle style) {
        fillUpBrushStyleProperty.setStrongValue(style);
    }

    public final BrushStyle getFillDownBrushStyle() {
        return fillDownBrushStyleProperty.getValue();
    }

    public final void setFillDownBrushStyle(BrushStyle style) {
        fillDownBrushStyleProperty.setStrongValue(style);
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final OhlcRenderPassData rpd = (OhlcRenderPassData) renderPassData;
        final ISeriesDrawingManager drawingManager = getServices().getService(ISeriesDrawingManager.class);
        final float opacity = getOpacity();
        // A fully transparent series returns before beginDraw, so no begin is ever left without
        // its endDraw.
        if (opacity == 0f) {
            return;
        }
        drawingManager.beginDraw(renderContext, rpd);
        // Bodies need more than one pixel of width, so bars 1 px wide or narrower take the
        // wick-only path. For example, 0.7 px bars go to drawAsLines, while 6 px bars get full
        // candlesticks.
        if (rpd.dataPointWidthPx > 1) {
            // A null or invisible style reaches the drawing manager as a null brush or pen.
            drawingManager.iterateCandlesticks(DrawingContextFactory.getColumnFillDrawingContext(),
                    brush(assetManager, getFillUpBrushStyle(), opacity), brush(assetManager, getFillDownBrushStyle(), opacity),
                    pen(assetManager, getStrokeUpStyle(), opacity), pen(assetManager, getStrokeDownStyle(), opacity),
                    rpd.xCoords, rpd.openCoords, rpd.highCoords, rpd.lowCoords, rpd.closeCoords, rpd.openValues, rpd.closeValues, rpd.dataPointWidthPx);
        } else {
            drawAsLines(assetManager, drawingManager, rpd);
        }
        drawingManager.endDraw();
    }

    private static IBrush2D brush(IAssetManager2D assetManager, BrushStyle style, float opacity) {
        // Returns null for a missing or invisible style, so no brush is created for it. Visible
        // fills get a brush mapped per primitive at the given opacity.
        return style != null && style.isVisible() ? assetManager.createBrush(style, TextureMappingMode.PerPrimitive, opacity) : null;
    }

    private static IPen2D pen(IAssetManager2D assetManager, PenStyle style, float opacity) {
        return style != null && style.isVisible() ? assetManager.createPen(style, opacity) : null;
    }
}
