/*
 * Renders OHLC data as bars, with separate up and down pens. When the bars would be too narrow, it
 * uses the inherited line drawing instead. internalDraw opens the ISeriesDrawingManager with
 * beginDraw, picks bars or lines from the pass data's dataPointWidthPx, and then calls endDraw.
 * Both helpers therefore draw inside that one pair.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.CandlestickHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestOhlcPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class FastOhlcRenderableSeries extends OhlcRenderableSeriesBase {

    public FastOhlcRenderableSeries() {
        // The defaults are a candlestick hit provider and an OHLC nearest-point provider; unlike
        // the line and mountain series, no series info provider is set here.
        this(new OhlcRenderPassData(), new CandlestickHitProvider(), new NearestOhlcPointProvider());
    }

    public FastOhlcRenderableSeries(OhlcRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    private void drawOhlcBars(IAssetManager2D assetManager, ISeriesDrawingManager drawManager, OhlcRenderPassData ohlcRenderPassData) {
        final float opacity = getOpacity();
        // This opacity check guards only the bar branch; internalDraw does not check opacity
        // before choosing drawAsLines.
        if (opacity == 0f) return;

        final PenStyle strokeUpPenStyle = getStrokeUpStyle();
        final PenStyle strokeDownPenStyle = getStrokeDownStyle();
        // Both styles must be non-null, or no bars are drawn at all.
        if (strokeUpPenStyle == null || strokeDownPenStyle == null) return;

        // One visible style is enough to draw. Both pens are still created and passed on, so an
        // invisible pen goes to iterateOhlc as well.
        final boolean validPens = strokeUpPenStyle.isVisible() || strokeDownPenStyle.isVisible();
        if (!validPens) return;

        final IPen2D strokeUpPen = assetManager.createPen(strokeUpPenStyle, opacity);
        final IPen2D strokeDownPen = assetManager.createPen(strokeDownPenStyle, opacity);
        final IDrawingContext drawingContext = DrawingContextFactory.getOhlcContext();

        final IPaletteProvider paletteProvider = getPaletteProvider();
        // Any non-null provider takes the adapter branch, even one that is not an
        // IStrokePaletteProvider; the result of Guard.as is passed on as it is.
        if (paletteProvider != null) {
            final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
            drawManager.iterateOhlc(drawingContext, new PaletteOhlcAdapter(assetManager, strokeUpPen, strokeDownPen, strokeDownPen),
                    ohlcRenderPassData.xCoords, ohlcRenderPassData.openCoords, ohlcRenderPassData.highCoords, ohlcRenderPassData.lowCoords, ohlcRenderPassData.closeCoords,
                    ohlcRenderPassData.openValues, ohlcRenderPassData.closeValues, strokePaletteProvider, ohlcRenderPassData.dataPointWidthPx);
        } else {
            drawManager.iterateOhlc(drawingContext, strokeUpPen, strokeDownPen, ohlcRenderPassData.xCoords, ohlcRenderPassData.openCoords,
                    ohlcRenderPassData.highCoords, ohlcRenderPassData.lowCoords, ohlcRenderPassData.closeCoords,
                    ohlcRenderPassData.openValues, ohlcRenderPassData.closeValues, ohlcRenderPassData.dataPointWidthPx);
        }
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData) {
        final OhlcRenderPassData ohlcRenderPassData = (OhlcRenderPassData)renderPassData;
        final ISeriesDrawingManager drawManager = getServices().getService(ISeriesDrawingManager.class);

        drawManager.beginDraw(renderContext, ohlcRenderPassData);
        // The width is in pixels. For example, 3 px draws OHLC bars, while 1 px or 0.5 px falls
        // through to drawAsLines.
        if (ohlcRenderPassData.dataPointWidthPx > 1) {
            drawOhlcBars(assetManager, drawManager, ohlcRenderPassData);
        } else {
            drawAsLines(assetManager, drawManager, ohlcRenderPassData);
        }
        drawManager.endDraw();
    }
}
