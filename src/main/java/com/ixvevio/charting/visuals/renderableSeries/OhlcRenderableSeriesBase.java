/*
 * Supplies the shared logic for series that draw open-high-low-close bars. It keeps up and down
 * stroke styles and a relative bar width as properties, fills an OhlcRenderPassData from an OHLC
 * data series, and draws each bar as lines. During a pass, internalUpdateRenderPassData casts its
 * inputs and hands them to resampleRenderPassData. That method either reduces the visible points,
 * resampling highs with Max and lows with Min and merging their indices, or gathers the visible
 * range unreduced. internalUpdate then converts the relative bar width into pixels, and
 * drawAsLines draws from the pass's coordinate and open/close arrays.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultOhlcSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResampler;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.data.numerics.pointresamplers.PointResamplerUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawingContext;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class OhlcRenderableSeriesBase extends BaseRenderableSeries {

    /**
     * Stroke for up bars, used as penUp in drawAsLines; getSeriesColor also takes its colour from
     * this style.
     */
    public final SmartProperty<PenStyle> strokeUpStyleProperty =
            new SmartProperty<>(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
    /**
     * Stroke for down bars, used as penDown in drawAsLines, where it fills two of the palette
     * adapter's three pen slots.
     */
    public final SmartProperty<PenStyle> strokeDownStyleProperty =
            new SmartProperty<>(invalidateElementCallback, SolidPenStyle.DEFAULT_PEN_STYLE);
    /**
     * Fraction of the per-point pixel width that each bar occupies, 0.8 by default; internalUpdate
     * and getXRange both read it.
     */
    public final SmartPropertyDouble dataPointWidthProperty =
            new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Scratch output for the Min resample of low values; it is reused across passes, emptied after
     * each merge and has its items disposed in disposeCachedData.
     */
    private final Point2DSeries lowPoints = new Point2DSeries();

    /**
     * Scratch output for the Max resample of high values, managed the same way as lowPoints.
     */
    private final Point2DSeries highPoints = new Point2DSeries();

    public OhlcRenderableSeriesBase(final OhlcRenderPassData renderPassData,
                                    final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        // Series info for hit-test results comes from the OHLC-specific provider rather than the
        // base default.
        setSeriesInfoProvider(new DefaultOhlcSeriesInfoProvider());
    }

    /**
     * Works on the visible index range xPointRange. When requiresReduction reports that the range
     * needs thinning for the viewport width, it resamples highs with Max and lows with Min, so
     * each bucket keeps both its extremes. It merges the two index lists and gathers X, open,
     * close, low and high at the merged indices. Otherwise it resamples with None straight into
     * the pass's own arrays, then gathers the remaining open, close and low values at the
     * resulting indices.
     */
    @SuppressWarnings("unchecked")
    private <TX extends Comparable<TX>, TY extends Comparable<TY>>
    void resampleRenderPassData(
            OhlcRenderPassData renderPassData,
            IOhlcDataSeriesValues<TX, TY> dataSeries,
            ResamplingMode resamplingMode,
            IPointResamplerFactory pointResamplerFactory)
            throws Exception {
        IPointResampler resampler = pointResamplerFactory.get(
                dataSeries.getXType(),
                dataSeries.getYType());
        IndexRange xRange = renderPassData.xPointRange;
        ICoordinateCalculator xCalc = renderPassData.getXCoordinateCalculator();
        final int pixelW = xCalc.getViewportDimension();
        final boolean isCategoryAxis = xCalc.isCategoryAxisCalculator();
        final double axisMin = xCalc.getMinAsDouble();
        final double axisMax = xCalc.getMaxAsDouble();
        boolean isDataEvenlySpaced = dataSeries.isDataEvenlySpaced();
        boolean isDataSortedAscending = dataSeries.isDataSortedAscending();

        // The decision depends only on the resampling mode, the visible index range and the
        // viewport width in pixels.
        if (PointResamplerUtil.requiresReduction(resamplingMode, xRange, pixelW)) {
            resampler.execute(highPoints,
                    dataSeries.getXValues(), dataSeries.getHighValues(), ResamplingMode.Max,
                    xRange,
                    isCategoryAxis, isDataSortedAscending, isDataEvenlySpaced, pixelW,
                    axisMin, axisMax);
            resampler.execute(lowPoints,
                    dataSeries.getXValues(), dataSeries.getLowValues(), ResamplingMode.Min,
                    xRange,
                    isCategoryAxis, isDataSortedAscending, isDataEvenlySpaced, pixelW,
                    axisMin, axisMax);


            IntegerValues resultIndices = renderPassData.indices;
            // The finally block empties both scratch series even if the merge throws, so a later
            // pass never starts from stale points.
            try {
                // merge the indices of the resampled low and high points into the result indices
                DrawingHelper.mergeIndices(lowPoints.indices, highPoints.indices, resultIndices);
            } finally {
                lowPoints.clear();
                highPoints.clear();
            }

            // On a category axis, X values come from fillCategoryValues applied to the merged
            // indices instead of from the series' stored X values.
            if (isCategoryAxis) {
                DrawingHelper.fillCategoryValues(renderPassData.xValues, resultIndices);
            } else {
                dataSeries.getXValues().getDoubleValues(renderPassData.xValues, resultIndices);
            }

            dataSeries.getOpenValues().getDoubleValues(renderPassData.openValues, resultIndices);
            dataSeries.getCloseValues().getDoubleValues(renderPassData.closeValues, resultIndices);
            dataSeries.getLowValues().getDoubleValues(renderPassData.lowValues, resultIndices);
            // High values are read back from the series at the merged indices, because the
            // resampled values were discarded with the scratch series above.
            dataSeries.getHighValues().getDoubleValues(renderPassData.highValues, resultIndices);
        } else {
            // Wraps the pass's own xValues, highValues and indices, so the unreduced resample
            // writes X, high and indices directly into the render pass data with no merge step.
            Point2DSeries eHighPoints = new Point2DSeries(
                                    renderPassData.xValues,
                                    renderPassData.highValues,
                                    renderPassData.indices);

            resampler.execute(eHighPoints,
                    dataSeries.getXValues(), dataSeries.getHighValues(), ResamplingMode.None,
                    xRange,
                    isCategoryAxis, isDataSortedAscending, isDataEvenlySpaced, pixelW,
                    axisMin, axisMax);

            final IntegerValues resultIndices = renderPassData.indices;

            // X and high were already written by the resampler, so only open, close and low still
            // need gathering at its indices.
            dataSeries.getOpenValues().getDoubleValues(renderPassData.openValues, resultIndices);
            dataSeries.getCloseValues().getDoubleValues(renderPassData.closeValues, resultIndices);
            dataSeries.getLowValues().getDoubleValues(renderPassData.lowValues, resultIndices);
        }
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        // Theme defaults are applied with setWeakValue, while the public setters use
        // setStrongValue.
        this.strokeDownStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeDownStyle());
        this.strokeUpStyleProperty.setWeakValue(themeProvider.getDefaultCandleStrokeUpStyle());
    }

    @Override
    public void disposeCachedData() {
        super.disposeCachedData();
        // Frees the items held by the reusable scratch series along with the base class's cached
        // data.
        lowPoints.disposeItems();
        highPoints.disposeItems();
    }

    public final void drawAsLines(
            IAssetManager2D assetManager,
            final ISeriesDrawingManager drawingManager,
            final OhlcRenderPassData renderPassData) {
        PenStyle strokeUpStyle = getStrokeUpStyle();
        PenStyle strokeDownStyle = getStrokeDownStyle();

        // Nothing is drawn if either style is null or if neither style is visible.
        if (strokeUpStyle != null
                && strokeDownStyle != null
                && (strokeUpStyle.isVisible() || strokeDownStyle.isVisible())) {

            IPen2D penUp = assetManager.createPen(strokeUpStyle);
            IPen2D penDown = assetManager.createPen(strokeDownStyle);
            IDrawingContext drawingContext = DrawingContextFactory.getLineDrawingContext();

            IPaletteProvider paletteProvider = getPaletteProvider();
            if (paletteProvider != null) {
                IStrokePaletteProvider strokePaletteProvider =
                        Guard.as(paletteProvider, IStrokePaletteProvider.class);
                // When a palette provider is set, the pens are wrapped in a PaletteOhlcAdapter and
                // the provider is passed on after Guard.as to IStrokePaletteProvider.
                drawingManager.iterateCandlesticksAsLines(drawingContext,
                        new PaletteOhlcAdapter(
                                assetManager,
                                penUp,
                                penDown,
                                penDown
                        ),
                        renderPassData.xCoords,
                        renderPassData.highCoords,
                        renderPassData.lowCoords,
                        renderPassData.openValues,
                        renderPassData.closeValues,
                        strokePaletteProvider);
            } else {
                drawingManager.iterateCandlesticksAsLines(drawingContext,
                        penUp, penDown,
                        renderPassData.xCoords,
                        renderPassData.highCoords,
                        renderPassData.lowCoords,
                        renderPassData.openValues,
                        renderPassData.closeValues);
            }
        }
    }

    @Override
    public void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData,
                                             IDataSeries<?, ?> currentDataSeries,
                                             ResamplingMode resamplingMode,
                                             IPointResamplerFactory pointResamplerFactory)
            throws Exception {
        // The casts assume an OhlcRenderPassData and a series that satisfies isOfValidType, that
        // is, an IOhlcDataSeriesValues.
        this.resampleRenderPassData((OhlcRenderPassData) renderPassData,
                (IOhlcDataSeriesValues) currentDataSeries,
                resamplingMode,
                pointResamplerFactory);
    }

    @Override
    public void internalUpdate(IAssetManager2D assetManager,
                               RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        OhlcRenderPassData ohlcRenderPass =
                (OhlcRenderPassData) getCurrentRenderPassData();

        ICoordinateCalculator xCoordinateCalculator = ohlcRenderPass.getXCoordinateCalculator();

        // Example: if getPixelWidth yields 10 px per point and dataPointWidth is 0.8,
        // dataPointWidthPx becomes 8.
        double pixelWidth = DrawingHelper.getPixelWidth(ohlcRenderPass.xCoords,
                xCoordinateCalculator.getViewportDimension());

        ohlcRenderPass.dataPointWidthPx = (float) (pixelWidth * getDataPointWidth());
    }

    @Override
    public IRange getXRange() {
        IRange xRange = super.getXRange();
        // Adjusts the base range in place using the data point count and the relative bar width
        // before returning it.
        DrawingHelper.expandRange(xRange, getDataSeries().getCount(), getDataPointWidth());
        return xRange;
    }

    @Override
    public final boolean isOfValidType(IDataSeries dataSeries) {
        return dataSeries instanceof IOhlcDataSeriesValues;
    }

    public final double getDataPointWidth() {
        return this.dataPointWidthProperty.getValue();
    }

    public final void setDataPointWidth(double value) {
        this.dataPointWidthProperty.setStrongValue(value);
    }

    public final PenStyle getStrokeUpStyle() {
        return this.strokeUpStyleProperty.getValue();
    }

    public final void setStrokeUpStyle(PenStyle value) {
        this.strokeUpStyleProperty.setStrongValue(value);
    }

    public final PenStyle getStrokeDownStyle() {
        return this.strokeDownStyleProperty.getValue();
    }

    public final void setStrokeDownStyle(PenStyle value) {
        this.strokeDownStyleProperty.setStrongValue(value);
    }

    @Override
    public int getSeriesColor() {
        PenStyle penStyle = getStrokeUpStyle();
        // Returns -1 when no up stroke style is set.
        return penStyle != null ? penStyle.getColor() : -1;
    }
}
