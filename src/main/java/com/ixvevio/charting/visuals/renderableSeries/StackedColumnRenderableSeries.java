/*
 * Renders one column series in a stack. Each column spans from the previous series' y coordinates
 * to this series' own y coordinates. internalDraw draws stroked and filled rectangles when columns
 * are wider than one pixel and single lines otherwise, wrapping pens and brushes for palette
 * colouring when a palette provider is set. A dirty flag raised by visibility changes forces a
 * pass data rebuild and is cleared once internalUpdateRenderPassData finishes. shiftColumnCenters
 * and updateColumnPixelWidth let a grouping caller lay out side-by-side columns inside the current
 * pass data.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestStackedColumnPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedColumnHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IFillPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

public class StackedColumnRenderableSeries extends BaseColumnRenderableSeries implements IStackedColumnRenderableSeries
{
    /**
     * Set when visibility changes and cleared after the pass data is rebuilt. It is volatile so
     * that a write on one thread is seen by a read on another.
     */
    private volatile boolean renderPassDataDirty;

    public StackedColumnRenderableSeries()
    {
        this(new StackedColumnRenderPassData(), new StackedColumnHitProvider(), new NearestStackedColumnPointProvider());
    }

    public StackedColumnRenderableSeries(StackedColumnRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider)
    {
        super(renderPassData, hitProvider, nearestPointProvider);

        // After a visibility change, isUpdateOfRenderPassDataRequired returns true on the next
        // check, even if the axes and viewport are unchanged.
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
    public IDataSeries getFirstDataSeries()
    {
        // This series is its own stack entry, so its first data series is simply its own data
        // series.
        return getDataSeries();
    }

    @Override
    public ISeriesRenderPassData getFirstRenderPassData()
    {
        return getCurrentRenderPassData();
    }

    @Override
    public final boolean hasValidRenderPassData()
    {
        return getCurrentRenderPassData().isValid();
    }

    @Override
    public void internalDraw(IRenderContext2D renderContext, IAssetManager2D assetManager, ISeriesRenderPassData renderPassData)
    {
        final ISeriesDrawingManager drawingManager = this.getServices().getService(ISeriesDrawingManager.class);
        // The cast requires the pass data to be StackedColumnRenderPassData, which holds the
        // column width and the previous series' y coordinates.
        final StackedColumnRenderPassData stackedColumnPassData = (StackedColumnRenderPassData) renderPassData;

        drawingManager.beginDraw(renderContext, renderPassData);

        // The width decides the mode: 20 pixels draws rectangles, while 1 or 0.8 pixels draws one
        // line per column.
        if (stackedColumnPassData.columnPixelWidth > 1)
        {
            drawStackedColumns(assetManager, drawingManager, stackedColumnPassData);
        }
        else
        {
            drawStackedColumnsAsLines(assetManager, drawingManager, stackedColumnPassData);
        }

        drawingManager.endDraw();
    }

    @Override
    public void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode, IPointResamplerFactory resamplerFactory) throws Exception
    {
        // The base class fills the coordinates first; the stroke thickness is then stored in the
        // stacked pass data, and a null stroke stores 0.
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, resamplerFactory);

        // copy line thickness
        final PenStyle strokeStyle = getStrokeStyle();
        ((StackedSeriesRenderPassData) renderPassData).strokeThickness = strokeStyle != null ? strokeStyle.thickness : 0;

        // The flag is cleared only after the base update returns. If that update throws, the flag
        // stays set and the rebuild is requested again.
        renderPassDataDirty = false;
    }

    @Override
    public boolean isUpdateOfRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize)
    {
        // A rebuild is needed if the base class reports one for axis or viewport reasons, or if
        // visibility has changed since the last rebuild.
        return super.isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize) || renderPassDataDirty;
    }

    @Override
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator, Size viewportSize)
    {
        // Stacked updates use the same test as ordinary updates.
        return isUpdateOfRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize);
    }

    private void drawStackedColumnsAsLines(
            IAssetManager2D assetManager,
            ISeriesDrawingManager drawingManager,
            StackedColumnRenderPassData renderPassData)
    {
        final float opacity = getOpacity();

        // A fully transparent series returns before any pen is created.
        if (opacity == 0f)
        {
            return;
        }

        final PenStyle stroke = getStrokeStyle();
        // Line mode draws with the stroke only. The fill is ignored, so a missing or invisible
        // stroke means nothing is drawn.
        if (stroke == null || !stroke.isVisible())
        {
            return;
        }

        final IPen2D strokePen = assetManager.createPen(stroke, opacity);
        final IDrawingContext drawingContext = DrawingContextFactory.getLinesDrawingContext();

        final IPaletteProvider paletteProvider = getPaletteProvider();
        if (paletteProvider != null)
        {
            // With a palette provider, the pen is wrapped in a PalettePen and the provider is
            // passed as a stroke palette provider, so each column line can be recoloured.
            final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
            drawingManager.iterateStackedColumnsAsLines(
                    drawingContext,
                    new PalettePen(assetManager, strokePen),
                    renderPassData.xCoords,
                    renderPassData.yCoords,
                    renderPassData.prevSeriesYCoords,
                    strokePaletteProvider);
        }
        else
        {
            drawingManager.iterateStackedColumnsAsLines(
                    drawingContext,
                    strokePen,
                    renderPassData.xCoords,
                    renderPassData.yCoords,
                    renderPassData.prevSeriesYCoords);
        }
    }

    private void drawStackedColumns(
            IAssetManager2D assetManager,
            ISeriesDrawingManager drawingManager,
            StackedColumnRenderPassData renderPassData)
    {
        final float opacity = getOpacity();
        if (opacity == 0)
        {
            return;
        }

        final PenStyle stroke = getStrokeStyle();
        final BrushStyle fill = getFillBrushStyle();

        // Both styles must be non-null: a null fill skips drawing even if the stroke is visible,
        // and a null stroke does the same.
        if (stroke == null || fill == null)
        {
            return;
        }

        // The columns are drawn if either style is visible, and the invisible one is still passed
        // to the drawing manager.
        if (stroke.isVisible() || fill.isVisible())
        {
            final float strokeThickness = stroke.thickness;
            // The inset is the column width minus the stroke thickness; for example, a width of 20
            // and a thickness of 2 give 18.
            final float columnInset = renderPassData.columnPixelWidth - strokeThickness;
            final IPen2D strokePen = assetManager.createPen(stroke, opacity);
            final IBrush2D fillBrush = assetManager.createBrush(fill, getFillBrushMappingMode(), opacity);
            // Context 1 is for strokes and context 2 for fills; the fill context and brush come
            // first in the iterateStackedColumns arguments.
            final IDrawingContext drawingContext1 = DrawingContextFactory.getColumnStrokeDrawingContext();
            final IDrawingContext drawingContext2 = DrawingContextFactory.getColumnFillDrawingContext();

            final IPaletteProvider paletteProvider = getPaletteProvider();
            if (paletteProvider != null)
            {
                // Both palette interfaces are taken from the same provider and paired with a
                // PaletteBrush and a PalettePen, so fill and outline can be recoloured per column.
                final IStrokePaletteProvider strokePaletteProvider = Guard.as(paletteProvider, IStrokePaletteProvider.class);
                final IFillPaletteProvider fillPaletteProvider = Guard.as(paletteProvider, IFillPaletteProvider.class);

                drawingManager.iterateStackedColumns(
                        drawingContext2,
                        new PaletteBrush(assetManager, fillBrush),
                        drawingContext1,
                        new PalettePen(assetManager, strokePen),
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        renderPassData.prevSeriesYCoords,
                        strokePaletteProvider,
                        fillPaletteProvider,
                        columnInset);
            }
            else
            {
                drawingManager.iterateStackedColumns(
                        drawingContext2,
                        fillBrush,
                        drawingContext1,
                        strokePen,
                        renderPassData.xCoords,
                        renderPassData.yCoords,
                        renderPassData.prevSeriesYCoords,
                        columnInset);
            }
        }
    }

    @Override
    public final void shiftColumnCenters(int[] groupSizes, int[] groupIndexes, float columnPixelWidth, float columnPixelSpace)
    {
        // This rewrites xCoords in place in the current pass data. groupSizes and groupIndexes
        // need at least one entry per x coordinate, indexed by the same point position.
        final StackedColumnRenderPassData pd = (StackedColumnRenderPassData) getCurrentRenderPassData();

        final FloatValues xCoords = pd.xCoords;
        final int count = xCoords.size();
        final float[] xValues = xCoords.getItemsArray();

        for (int i = 0; i < count; i++)
        {
            xValues[i] = shiftColumnCenter(xValues[i], groupIndexes[i], groupSizes[i], columnPixelWidth, columnPixelSpace);
        }
    }

    // moves the column center to its slot within a group of side-by-side columns
    private static float shiftColumnCenter(
            double center,
            int groupIndex,
            int groupSize,
            float columnPixelWidth,
            float columnPixelSpace)
    {
        // Take a center of 100, a group size of 3, a width of 10 and a spacing of 2. The left edge
        // of the group is 100 - 15 - 2 = 83, and each slot moves 12 further right. Adding the half
        // width of 5 gives centers 88, 100 and 112, so the group stays centered on the original x.
        return (float) (columnPixelWidth * 0.5 + (center - groupSize * columnPixelWidth / 2f - (groupSize - 1) * columnPixelSpace / 2f + (columnPixelSpace + columnPixelWidth) * groupIndex));
    }

    /**
     * The width written here is the value internalDraw later compares with 1 pixel and uses to
     * compute the inset.
     */
    @Override
    public void updateColumnPixelWidth(float columnPixelWidth)
    {
        ((StackedColumnRenderPassData) getCurrentRenderPassData()).columnPixelWidth = columnPixelWidth;
    }
}
