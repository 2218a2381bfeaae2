/*
 * Draws error bars whose low and high errors are two fixed values shared by every point, set
 * through errorLow and errorHigh and defaulting to 0.1 each. internalUpdateRenderPassData copies
 * mode, direction, type and both errors into the FixedErrorBarsRenderPassData. internalUpdate
 * sizes the bars in pixels and caches half the unscaled width in data units. internalDraw draws
 * through DrawingHelper.drawErrorBars between beginDraw and endDraw. getXRange and getYRange
 * stretch the error axis by the fixed errors, pad the width axis by the cached half width, and
 * take the direction from the property.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.FixedErrorBarsRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.DefaultFixedErrorBarsSeriesInfoProvider;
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

public class FastFixedErrorBarsRenderableSeries extends XyRenderableSeriesBase {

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

    /**
     * Fraction of the pixel width from DrawingHelper.calculateDataPointWidth that goes into
     * rpd.dataPointWidthPx; with the default 0.8, a 20 px width gives 16 px bars.
     */
    public final SmartPropertyDouble dataPointWidthProperty = new SmartPropertyDouble(invalidateElementCallback, 0.8);

    /**
     * Shared error amounts. In the range methods they follow errorType: with Relative, 0.1 is a
     * tenth of the value at each range end; with Absolute, it is 0.1 data units.
     */
    public final SmartProperty<Double> errorHighProperty = new SmartProperty<>(invalidateElementCallback, 0.1);
    public final SmartProperty<Double> errorLowProperty = new SmartProperty<>(invalidateElementCallback, 0.1);
    public final SmartProperty<ErrorType> errorTypeProperty = new SmartProperty<>(invalidateElementCallback, ErrorType.Relative);

    /**
     * Half of the unscaled data point width, in data units of the width axis. internalUpdate sets
     * it and it stays 0 until then; the range methods pad with it.
     */
    private double halfDataPointWidth;


    public FastFixedErrorBarsRenderableSeries() {
        this(new FixedErrorBarsRenderPassData(), new ErrorBarsHitProvider(), new NearestHorizontalPointProvider());
    }

    /**
     * Accepts any ErrorBarsRenderPassData. internalUpdateRenderPassData, however, casts the
     * current data to FixedErrorBarsRenderPassData, so that subtype is needed for updates to
     * succeed.
     */
    public FastFixedErrorBarsRenderableSeries(final ErrorBarsRenderPassData renderPassData,
                                              final IHitProvider hitProvider, final INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
        setSeriesInfoProvider(new DefaultFixedErrorBarsSeriesInfoProvider());
    }

    // offsets the value by the error, taken either as an absolute amount or relative to the value
    private double applyErrorValue(final double axisValue, final double errorValue) {
        final boolean errorIsRelative = getErrorType() == ErrorType.Relative;
        final double errorAbsolute = abs(errorValue);
        // The result moves the value in the direction of the error's sign by either the error
        // itself or the error times the value's magnitude. With value 2 and error -0.1 the result
        // is 1.8 when relative and 1.9 when absolute; an error of 0 leaves the value unchanged.
        final double errorApplied = errorIsRelative ? abs(errorValue * axisValue) : errorAbsolute;

        return axisValue + signum(errorValue) * errorApplied;
    }

    public final double getDataPointWidth() {
        return this.dataPointWidthProperty.getValue();
    }

    public final ErrorDirection getErrorDirection() {
        return this.errorDirectionProperty.getValue();
    }

    public final double getErrorHigh() {
        return this.errorHighProperty.getValue();
    }

    public final double getErrorLow() {
        return this.errorLowProperty.getValue();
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

        // Horizontal errors run along X, so the X range is stretched by errorLow below its minimum
        // and errorHigh above its maximum, the same amounts every point uses.
        if (getErrorDirection() == ErrorDirection.Horizontal) {
            // errorLow is negated so a positive setting moves the minimum down.
            vMin = applyErrorValue(range.getMinAsDouble(), -getErrorLow());
            vMax = applyErrorValue(range.getMaxAsDouble(), getErrorHigh());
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

        double vMin, vMax;

        // Vertical errors stretch Y: a base range of [2, 8] with both errors 0.1 becomes [1.8,
        // 8.8] when relative and [1.9, 8.1] when absolute.
        if (getErrorDirection() == ErrorDirection.Vertical) {
            vMin = applyErrorValue(range.getMinAsDouble(), -getErrorLow());
            vMax = applyErrorValue(range.getMaxAsDouble(), getErrorHigh());
        } else {
            // Y is the width axis here, so it gets half a bar of padding on each side instead.
            vMin = range.getMinAsDouble() - halfDataPointWidth;
            vMax = range.getMaxAsDouble() + halfDataPointWidth;
        }

        range.setMinMaxDouble(vMin, vMax);

        return range;
    }

    @Override
    public void internalDraw(final IRenderContext2D context, final IAssetManager2D assetManager, final ISeriesRenderPassData renderPassData) {
        final float opacity = getOpacity();

        // A fully transparent series returns before any pens are created.
        if (opacity == 0.0f) {
            return;
        }

        final PenStyle strokeStyleHigh = getStrokeHighStyle();
        final PenStyle strokeStyleLow = getStrokeLowStyle();

        // Returns unless both styles are set and at least one is visible. A pen is still created
        // for an invisible style when the other style is visible.
        if (strokeStyleHigh == null || strokeStyleLow == null || (!strokeStyleHigh.isVisible() && !strokeStyleLow.isVisible())) {
            return;
        }

        // Draws from the series' current render pass data; the renderPassData argument is not
        // read.
        final ErrorBarsRenderPassData rpd = (ErrorBarsRenderPassData) this.getCurrentRenderPassData();

        final IPen2D strokeHigh = assetManager.createPen(strokeStyleHigh, opacity);
        final IPen2D strokeLow = assetManager.createPen(strokeStyleLow, opacity);

        // drawErrorBars runs between beginDraw and endDraw on the drawing manager taken from the
        // series services, with the same render pass data given to beginDraw.
        final ISeriesDrawingManager seriesDrawingManager = getServices().getService(ISeriesDrawingManager.class);

        seriesDrawingManager.beginDraw(context, rpd);
        DrawingHelper.drawErrorBars(rpd, seriesDrawingManager, strokeLow, strokeHigh);
        seriesDrawingManager.endDraw();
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

        // Casting to the fixed subtype also lets errorHigh and errorLow be copied, so drawing uses
        // the values set when the data was last rebuilt.
        final FixedErrorBarsRenderPassData rpd = ((FixedErrorBarsRenderPassData) this.getCurrentRenderPassData());

        rpd.errorMode = getErrorMode();
        rpd.errorDirection = getErrorDirection();
        rpd.errorType = getErrorType();
        rpd.errorHigh = getErrorHigh();
        rpd.errorLow = getErrorLow();
    }

    public final void setDataPointWidth(final double value) {
        this.dataPointWidthProperty.setStrongValue(value);
    }

    public final void setErrorDirection(final ErrorDirection value) {
        this.errorDirectionProperty.setStrongValue(value);
    }

    /**
     * Like the other setters, this stores a strong value that invalidates the element; the double
     * is boxed into the Double property.
     */
    public final void setErrorHigh(final double value) {
        this.errorHighProperty.setStrongValue(value);
    }

    public final void setErrorLow(final double value) {
        this.errorLowProperty.setStrongValue(value);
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
