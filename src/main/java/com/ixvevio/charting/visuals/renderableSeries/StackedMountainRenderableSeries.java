/*
 * Draws one series in a stacked mountain chart. It fills the band between the previous series' y
 * values and its own, strokes its top line, and then draws point markers. Drawing stops early when
 * opacity is zero or when neither the stroke nor the area is visible. internalUpdate copies the
 * digital-line setting into the pass data and turns gap closing off. A flag raised by visibility
 * changes forces a rebuild in the same way as for stacked columns.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestXyPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedMountainHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.common.Size;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.TextureMappingMode;

public class StackedMountainRenderableSeries extends BaseMountainRenderableSeries implements IStackedRenderableSeries
{
    /**
     * Set by the visibility listener and cleared after a successful rebuild. It is volatile so
     * that a write on one thread is seen by a read on another.
     */
    private volatile boolean renderPassDataDirty;

    public StackedMountainRenderableSeries()
    {
        this(new StackedMountainRenderPassData(),
                new StackedMountainHitProvider(),
                new NearestXyPointProvider());
    }

    public StackedMountainRenderableSeries(StackedMountainRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
    {
        super(renderPassData, hitProvider, nearestPointProvider);

        // Any visibility change marks the pass data stale, so the next update check asks for a
        // rebuild.
        this.addIsVisibleChangeListener(new RenderableSeriesChangeListener()
        {
            @Override
            public void onRenderableSeriesChanged(IRenderableSeries renderableSeries)
            {
                renderPassDataDirty = true;
            }
        });
    }

    @Override
    public final boolean hasValidRenderPassData()
    {
        return getCurrentRenderPassData().isValid();
    }

    @Override
    public void internalDraw(final IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData)
    {
        final float opacity = getOpacity();
        // A fully transparent series returns before the drawing manager is fetched or any asset is
        // created.
        if (opacity == 0)
        {
            return;
        }

        final PenStyle strokeStyle = getStrokeStyle();
        final BrushStyle areaStyle = getAreaStyle();

        // Returns early only when both the stroke and the area are null or invisible; if either
        // can be drawn, the method continues.
        if ((strokeStyle == null || !strokeStyle.isVisible()) && (areaStyle == null || !areaStyle.isVisible()))
        {
            return;
        }

        final StackedMountainRenderPassData stackedMountainPassData = (StackedMountainRenderPassData) renderPassData;
        final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);

        drawingManager.beginDraw(renderContext, stackedMountainPassData);
        IDrawingContext drawingContext = DrawingContextFactory.getAreaDrawingContext();
        final boolean validBrush = areaStyle != null && areaStyle.isVisible();
        // The area style is given PerPrimitive texture mapping, and no brush is created when the
        // area cannot be drawn.
        final IBrush2D fillPositive = validBrush ? assetManager.createBrush(areaStyle, TextureMappingMode.PerPrimitive, opacity) : null;
        // The same brush is used for the positive and negative fill arguments, so the band looks
        // the same whichever side of the previous series it lies on.
        final IBrush2D fillNegative = fillPositive;
        final boolean isDigitalLine = stackedMountainPassData.isDigitalLine;
        final boolean closeGaps = stackedMountainPassData.closeGaps;
        final IPaletteProvider paletteProvider = getPaletteProvider();

        if (validBrush)
        {
            // The band runs from prevSeriesYCoords to yCoords. It is drawn before the line, so the
            // stroke paints over the fill.
            drawingManager.iterateBandArea(
                    drawingContext, fillPositive, fillNegative, stackedMountainPassData.xCoords, stackedMountainPassData.yCoords, stackedMountainPassData.prevSeriesYCoords,
                    isDigitalLine, closeGaps, false);
        }

        drawingContext = DrawingContextFactory.getPolylineDrawingContext();
        final boolean validStroke = strokeStyle != null && strokeStyle.isVisible();
        final IPen2D strokePen = validStroke ? assetManager.createPen(strokeStyle, opacity) : null;

        // Palette colouring applies only to the stroke, and only when the provider implements
        // IStrokePaletteProvider; otherwise the plain pen is used. The area fill never uses the
        // palette.
        if (validStroke && paletteProvider instanceof IStrokePaletteProvider)
        {
            IStrokePaletteProvider strokePaletteProvider = (IStrokePaletteProvider) paletteProvider;
            drawingManager.iterateLines(
                    drawingContext,
                    new PalettePen(assetManager, strokePen),
                    stackedMountainPassData.xCoords,
                    stackedMountainPassData.yCoords,
                    strokePaletteProvider,
                    isDigitalLine,
                    closeGaps);
        }
        else if (validStroke)
        {
            drawingManager.iterateLines(
                    drawingContext,
                    strokePen,
                    stackedMountainPassData.xCoords,
                    stackedMountainPassData.yCoords,
                    isDigitalLine,
                    closeGaps);
        }

        drawingManager.endDraw();

        // Markers are drawn after endDraw, using the same coordinates as the line, so they appear
        // above both the fill and the stroke.
        drawPointMarkers(renderContext, assetManager, stackedMountainPassData.xCoords, stackedMountainPassData.yCoords);
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState)
    {
        super.internalUpdate(assetManager, renderPassState);

        final StackedMountainRenderPassData mountainPassData = (StackedMountainRenderPassData) getCurrentRenderPassData();

        // closeGaps is always false here, whatever the base update stored, and internalDraw reads
        // both values from the pass data.
        mountainPassData.isDigitalLine = isDigitalLine();
        mountainPassData.closeGaps = false;
    }

    @Override
    public void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory resamplerFactory) throws Exception
    {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, resamplerFactory);

        // The flag is cleared only after the base rebuild returns; if that rebuild throws, the
        // flag stays set.
        renderPassDataDirty = false;
    }

    @Override
    public boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize)
    {
        // A rebuild is needed if the base class reports one or if visibility has changed since the
        // last rebuild.
        return super.isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize) || renderPassDataDirty;
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize)
    {
        // Stacked updates use the same test as ordinary updates.
        return isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize);
    }
}
