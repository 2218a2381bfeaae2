/*
 * Draws error bars whose low and high errors are stored per point in the render pass data, and
 * widens the axis ranges so the bars fit. The settings are smart properties, and a change to any
 * of them invalidates the element. internalUpdateRenderPassData copies mode, direction and type
 * into the ErrorBarsRenderPassData. internalUpdate then sizes each bar in pixels and caches half
 * the unscaled width in data units. internalDraw draws the bars through
 * DrawingHelper.drawErrorBars between beginDraw and endDraw. getXRange and getYRange read that
 * cached half width, so they reflect the last update, and they take the direction from the
 * property.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultErrorBarsSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ErrorBarsHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.NearestHorizontalPointProvider;
import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.PenStyle;

import static java.lang.Math.abs;
import static java.lang.Math.signum;

public class FastErrorBarsRenderableSeries extends HlRenderableSeriesBase {
    /**
     * The low and high pens are separate properties, each constructed from strokeStyleProperty, so
     * the two ends of a bar can be styled apart.
     */
    public final SmartProperty<PenStyle> strokeLowStyleProperty = new SmartProperty<>(strokeStyleProperty, invalidateElementCallback);
    public final SmartProperty<PenStyle> strokeHighStyleProperty = new SmartProperty<>(strokeStyleProperty, invalidateElementCallback);

    /**
     * Direction picks the axis the errors run along, and the bar width is measured on the other
     * axis: Y when Horizontal, X for any other value.
     */
    public final SmartProperty<ErrorDirection> errorDirectionProperty = new SmartProperty<>(invalidateElementCallback, ErrorDirection.Vertical);
    public final SmartProperty<ErrorMode> errorModeProperty = new SmartProperty<>(invalidateElementCallback, ErrorMode.Both);
    public final SmartProperty<ErrorType> errorTypeProperty = new SmartProperty<>(invalidateElementCallback, ErrorType.Relative);
    /**
     * Fraction of the pixel width from DrawingHelper.calculateDataPointWidth that goes into
     * rpd.dataPointWidthPx; with the default 0.8, a 20 px width gives 16 px bars.
     */
    public final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Half of the unscaled data point width, in data units of the width axis. internalUpdate sets
     * it and it stays 0 until then; the range methods pad with it.
     */
    private double halfDataPointWidth;

    public FastErrorBarsRenderableSeries() {
        this(new ErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    public FastErrorBarsRenderableSeries(final ErrorBarsRenderPassData renderPassData,
                                         final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultErrorBarsSeriesInfoProvider());
    }

    // offsets the value by the error, taken either as an absolute amount or relative to the value
    private double applyErrorValue(final double axisValue, final double errorValue) {
        final boolean errorIsRelative = getErrorType() == ErrorType.Relative;
        final double errorAbsolute = abs(errorValue);
        // Relative errors scale by the value's magnitude, and signum restores the direction, so
        // the offset follows the error's sign even for negative values. With value 10 and error
        // -0.1 the result is 9 when relative and 9.9 when absolute; value -10 with error 0.1 gives
        // -9 when relative. An error of 0 leaves the value unchanged.
        final double errorApplied = errorIsRelative ? abs(errorValue * axisValue) : errorAbsolute;

        return axisValue + signum(errorValue) * errorApplied;
    }

    public final double getDataPointWidth() {
        return this.dataPointWidthProperty.getValue();
    }

    public final ErrorDirection getErrorDirection() {
        return this.errorDirectionProperty.getValue();
    }

    public final ErrorMode getErrorMode() {
        return this.errorModeProperty.getValue();
    }

    public final ErrorType getErrorType() {
        return this.errorTypeProperty.getValue();
    }

    public final PenStyle getStrokeHighStyle() {
        return this.strokeHighStyleProperty.getValue();
    }

    public final PenStyle getStrokeLowStyle() {
        return this.strokeLowStyleProperty.getValue();
    }

    @Override
    public IRange getXRange() {
        final IRange range = super.getXRange();

        double vMin, vMax;

        // Horizontal errors run along X, so the X range grows by the first point's low error on
        // the left and the last point's high error on the right; errors of the points in between
        // are not read here.
        if (getErrorDirection() == ErrorDirection.Horizontal) {
            final ErrorBarsRenderPassData rpd = (ErrorBarsRenderPassData)this.getCurrentRenderPassData();

            // The low error is negated so that a positive stored error moves the minimum down
            // through applyErrorValue.
            final double vFirstErr = rpd.lowValues.get(0);
            // Math.max keeps the index at 0 rather than -1 when pointsCount is 0.
            final double vLastErr = rpd.highValues.get(Math.max(rpd.pointsCount() - 1, 0));

            vMin = applyErrorValue(range.getMinAsDouble(), -vFirstErr);
            vMax = applyErrorValue(range.getMaxAsDouble(), vLastErr);
        } else {
            // For any other direction, X is the width axis, so half a bar is added on each side to
            // keep the outermost bars inside the range.
            vMin = range.getMinAsDouble() - halfDataPointWidth;
            vMax = range.getMaxAsDouble() + halfDataPointWidth;
        }

        range.setMinMaxDouble(vMin, vMax);

        return range;
    }

    @Override
    public IRange getYRange(final ICoordinateCalculator Y, boolean recalculate) {
        final IRange range = super.getYRange(Y, recalculate);

        // Y is padded only when it is the width axis; for vertical errors the base class range is
        // returned unchanged.
        if (getErrorDirection() != ErrorDirection.Vertical) {
            range.setMinMaxDouble(range.getMinAsDouble() - halfDataPointWidth, range.getMaxAsDouble() + halfDataPointWidth);
        }

        return range;
    }

    @Override
    public void internalDraw(final IRenderContext2D context, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // A fully transparent series returns before any pens are created.
        if (opacity == 0.0f) {
            return;
        } else {
            final PenStyle strokeStyleHigh = getStrokeHighStyle();
            final PenStyle strokeStyleLow = getStrokeLowStyle();

            // Both styles must be non-null and at least one must be visible. A pen is still
            // created for an invisible style when the other style is visible.
            if (strokeStyleHigh != null && strokeStyleLow != null && (strokeStyleHigh.isVisible() || strokeStyleLow.isVisible())) {
                final ErrorBarsRenderPassData rpd = (ErrorBarsRenderPassData) renderPassData;

                final IPen2D strokeHigh = assetManager.createPen(strokeStyleHigh, opacity);
                final IPen2D strokeLow = assetManager.createPen(strokeStyleLow, opacity);

                // drawErrorBars runs between beginDraw and endDraw on the drawing manager taken
                // from the series services, with the same render pass data given to beginDraw.
                final ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);

                seriesDrawingManager.beginDraw(context, rpd);
                DrawingHelper.drawErrorBars(rpd, seriesDrawingManager, strokeLow, strokeHigh);
                seriesDrawingManager.endDraw();
            }
        }
    }

    @Override
    public void internalUpdate(final IAssetManager2D assetManager, final RenderPassState renderPassState) {
        super.internalUpdate(assetManager, renderPassState);

        final ErrorBarsRenderPassData rpd = ((ErrorBarsRenderPassData) this.getCurrentRenderPassData());

        // Reads the direction copied into the render pass data by internalUpdateRenderPassData,
        // not the property. The calculator and the coordinates both come from the width axis: Y
        // for Horizontal, X otherwise.
        final ICoordinateCalculator calc = rpd.errorDirection == ErrorDirection.Horizontal
                ? rpd.getYCoordinateCalculator()
                : rpd.getXCoordinateCalculator();

        final FloatValues coords = rpd.errorDirection == ErrorDirection.Horizontal
                ? rpd.yCoords
                : rpd.xCoords;

        // The unscaled width computed here is what halfDataPointWidth converts below, so ranges
        // are padded by the full width rather than by the 0.8 bar. For example, if 20 px spans 2
        // data units, halfDataPointWidth is 1.
        final float dataPointWidth = DrawingHelper.calculateDataPointWidth(coords, calc.getViewportDimension());

        // Pixel width of one drawn bar: the fraction times the computed width, e.g. 0.8 × 20 px =
        // 16 px.
        rpd.dataPointWidthPx = (float) (getDataPointWidth() * dataPointWidth);

        // half of the data point width in data units, used to extend the ranges
        halfDataPointWidth = abs(calc.getDataValue(dataPointWidth) - calc.getDataValue(0)) / 2;
    }

    @Override
    public void internalUpdateRenderPassData(final ISeriesRenderPassData renderPassData, final IDataSeries<?, ?> dataSeries,
                                             final ResamplingMode resamplingMode, final IPointResamplerFactory pointResamplerFactory) throws Exception {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, pointResamplerFactory);

        final ErrorBarsRenderPassData rpd = ((ErrorBarsRenderPassData) this.getCurrentRenderPassData());

        // Snapshot of the current settings for drawing. internalUpdate reads errorDirection from
        // here, so a direction change reaches the width calculation once the data is rebuilt.
        rpd.errorMode = getErrorMode();
        rpd.errorDirection = getErrorDirection();
        rpd.errorType = getErrorType();
    }

    /**
     * Each setter stores a strong value, and the property's callback invalidates the element.
     */
    public final void setDataPointWidth(final double value) {
        this.dataPointWidthProperty.setStrongValue(value);
    }

    public final void setErrorDirection(final ErrorDirection value) {
        this.errorDirectionProperty.setStrongValue(value);
    }

    public final void setErrorMode(final ErrorMode value) {
        this.errorModeProperty.setStrongValue(value);
    }

    public final void setErrorType(final ErrorType value) {
        this.errorTypeProperty.setStrongValue(value);
    }

    public final void setStrokeHighStyle(final PenStyle value) {
        this.strokeHighStyleProperty.setStrongValue(value);
    }

    public final void setStrokeLowStyle(final PenStyle value) {
        this.strokeLowStyleProperty.setStrongValue(value);
    }
}
