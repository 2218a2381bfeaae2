/*
 * Wraps chart objects in fluent setup chains reached through one process-wide instance. Each
 * new... method creates a fresh axis, data series, renderable series, animator, pie or modifier
 * builder. The with... calls write straight into the wrapped object and return the builder, and
 * build hands back that same object. Axes receive the stored context, while series and pie
 * builders receive its display metrics and use them to turn dp sizes into pixels. Modifiers use a
 * nested chain: the inner build adds the modifier to the group builder and returns it, so the
 * outer build sees every modifier in order.
 */
package com.ixvevio.extensions.builders;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.OhlcDataSeries;
import com.ixvevio.charting.model.dataSeries.XyDataSeries;
import com.ixvevio.charting.modifiers.AxisDragModifierBase;
import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.modifiers.ModifierGroup;
import com.ixvevio.charting.modifiers.PinchZoomModifier;
import com.ixvevio.charting.modifiers.XAxisDragModifier;
import com.ixvevio.charting.modifiers.ZoomExtentsModifier;
import com.ixvevio.charting.modifiers.ZoomPanModifier;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisBase;
import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastImpulseRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastMountainRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.FastOhlcRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IPaletteProvider;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.data.model.IRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builders of the chart parts: axes, data series, renderable series, their animators and
 * modifier groups. {@link #init} binds
 * the builder to a context (its display metrics scale sizes given in dp); {@link #instance}
 * returns that builder until {@link #dispose}.
 */
public final class IxveVioBuilder {
    /**
     * Read and written only inside the synchronized static methods, so init, instance and dispose
     * see one value across threads. A builder already handed out keeps working after dispose or a
     * later init, with the context it was made with.
     */
    private static IxveVioBuilder sharedInstance;

    private final Context context;

    private IxveVioBuilder(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier instance instead of failing, so calling it again rebinds later
     * instance() calls to the new context.
     */
    public static synchronized void init(Context context) {
        sharedInstance = new IxveVioBuilder(context);
    }

    /** The builder that init made; throws when init was not called since the last dispose. */
    public static synchronized IxveVioBuilder instance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("IxveVioBuilder.init(context) must be called before instance()");
        }
        return sharedInstance;
    }

    public static synchronized void dispose() {
        sharedInstance = null;
    }

    /**
     * Looked up from the context's resources on every call rather than kept in a field. Each
     * series and pie builder is handed the result at creation.
     */
    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Axes are constructed with the stored context; the data series below are not.
     */
    public AxisBuilder<NumericAxis> newNumericAxis() {
        return new AxisBuilder<>(new NumericAxis(context));
    }

    public AxisBuilder<CategoryDateAxis> newCategoryDateAxis() {
        return new AxisBuilder<>(new CategoryDateAxis(context));
    }

    /**
     * Passes the Class tokens straight to the new XyDataSeries. TX and TY must each be Comparable
     * to themselves, e.g. newXyDataSeries(Double.class, Double.class).
     */
    public <TX extends Comparable<TX>, TY extends Comparable<TY>> XyDataSeriesBuilder<TX, TY> newXyDataSeries(Class<TX> xType, Class<TY> yType) {
        return new XyDataSeriesBuilder<>(new XyDataSeries<>(xType, yType));
    }

    public <TX extends Comparable<TX>, TY extends Comparable<TY>> OhlcDataSeriesBuilder<TX, TY> newOhlcDataSeries(Class<TX> xType, Class<TY> yType) {
        return new OhlcDataSeriesBuilder<>(new OhlcDataSeries<>(xType, yType));
    }

    /**
     * Each series builder wraps a new series together with the display metrics current at this
     * call, which its toPixels uses for dp sizes.
     */
    public LineSeriesBuilder newLineSeries() {
        return new LineSeriesBuilder(new FastLineRenderableSeries(), getDisplayMetrics());
    }

    public MountainSeriesBuilder newMountainSeries() {
        return new MountainSeriesBuilder(new FastMountainRenderableSeries(), getDisplayMetrics());
    }

    public OhlcSeriesBuilder newOhlcSeries() {
        return new OhlcSeriesBuilder(new FastOhlcRenderableSeries(), getDisplayMetrics());
    }

    public ColumnSeriesBuilder newColumnSeries() {
        return new ColumnSeriesBuilder(new FastColumnRenderableSeries(), getDisplayMetrics());
    }

    public CandlestickSeriesBuilder newCandlestickSeries() {
        return new CandlestickSeriesBuilder(new FastCandlestickRenderableSeries(), getDisplayMetrics());
    }

    public ImpulseSeriesBuilder newImpulseSeries() {
        return new ImpulseSeriesBuilder(new FastImpulseRenderableSeries(), getDisplayMetrics());
    }

    /** Animates an xy series (line, mountain, impulse) in. */
    public AnimatorBuilderBase.XyAnimatorBuilder newAnimator(XyRenderableSeriesBase renderableSeries) {
        return new AnimatorBuilderBase.XyAnimatorBuilder(renderableSeries);
    }

    /**
     * The overload is chosen at compile time from the argument's declared type: an
     * OhlcRenderableSeriesBase reference gets this OHLC builder, and an XyRenderableSeriesBase
     * reference gets the xy builder above.
     */
    public AnimatorBuilderBase.OhlcAnimatorBuilder newAnimator(OhlcRenderableSeriesBase renderableSeries) {
        return new AnimatorBuilderBase.OhlcAnimatorBuilder(renderableSeries);
    }

    /**
     * Pie, donut and segment builders take only the display metrics, not the context.
     */
    public PieRenderableSeriesBuilderBase.PieRenderableSeriesBuilder newPieSeries() {
        return new PieRenderableSeriesBuilderBase.PieRenderableSeriesBuilder(getDisplayMetrics());
    }

    public PieRenderableSeriesBuilderBase.DonutRenderableSeriesBuilder newDonutSeries() {
        return new PieRenderableSeriesBuilderBase.DonutRenderableSeriesBuilder(getDisplayMetrics());
    }

    public PieSegmentsBuilderBase.PieSegmentsBuilder newPieSegment() {
        return new PieSegmentsBuilderBase.PieSegmentsBuilder(getDisplayMetrics());
    }

    /**
     * Needs no context. Each call starts its own empty list of modifiers.
     */
    public ModifierGroupBuilder newModifierGroup() {
        return new ModifierGroupBuilder();
    }

    /** Sets up an axis' drawing and ranges. */
    public static final class AxisBuilder<TAxis extends AxisBase<?>> {
        /**
         * The axis exists before any with... call, so properties never set here keep the axis's
         * own values.
         */
        private final TAxis axis;

        AxisBuilder(TAxis axis) {
            this.axis = axis;
        }

        public AxisBuilder<TAxis> withDrawMajorGridLines(boolean value) {
            axis.setDrawMajorGridLines(value);
            return this;
        }

        public AxisBuilder<TAxis> withDrawMinorGridLines(boolean value) {
            axis.setDrawMinorGridLines(value);
            return this;
        }

        public AxisBuilder<TAxis> withDrawLabels(boolean value) {
            axis.setDrawLabels(value);
            return this;
        }

        public AxisBuilder<TAxis> withDrawMajorTicks(boolean value) {
            axis.setDrawMajorTicks(value);
            return this;
        }

        public AxisBuilder<TAxis> withDrawMinorTicks(boolean value) {
            axis.setDrawMinorTicks(value);
            return this;
        }

        /**
         * Takes any IRange, unlike withVisibleRangeLimit, which always builds a DoubleRange from
         * two doubles.
         */
        public AxisBuilder<TAxis> withVisibleRange(IRange visibleRange) {
            axis.setVisibleRange(visibleRange);
            return this;
        }

        /** Keeps the visible range within min..max (a numeric range). */
        public AxisBuilder<TAxis> withVisibleRangeLimit(double min, double max) {
            // Makes a new DoubleRange on each call; for example, withVisibleRangeLimit(0, 100)
            // sets DoubleRange(0.0, 100.0).
            axis.setVisibleRangeLimit(new DoubleRange(min, max));
            return this;
        }

        public AxisBuilder<TAxis> withAutoRangeMode(AutoRange autoRange) {
            axis.setAutoRange(autoRange);
            return this;
        }

        /**
         * Returns the axis the with... calls changed, not a copy. A with... call made after build
         * still changes that axis, and a second build returns the same object.
         */
        public TAxis build() {
            return axis;
        }
    }

    /**
     * Adds nothing to the series yet: build returns the XyDataSeries made in newXyDataSeries,
     * unchanged.
     */
    public static final class XyDataSeriesBuilder<TX extends Comparable<TX>, TY extends Comparable<TY>> {
        private final XyDataSeries<TX, TY> dataSeries;

        XyDataSeriesBuilder(XyDataSeries<TX, TY> dataSeries) {
            this.dataSeries = dataSeries;
        }

        public XyDataSeries<TX, TY> build() {
            return dataSeries;
        }
    }

    /**
     * Same pattern as XyDataSeriesBuilder, for OHLC data series.
     */
    public static final class OhlcDataSeriesBuilder<TX extends Comparable<TX>, TY extends Comparable<TY>> {
        private final OhlcDataSeries<TX, TY> dataSeries;

        OhlcDataSeriesBuilder(OhlcDataSeries<TX, TY> dataSeries) {
            this.dataSeries = dataSeries;
        }

        public OhlcDataSeries<TX, TY> build() {
            return dataSeries;
        }
    }

    /** Sets up what every series has: data, axes, stroke, opacity, point marker, palette. */
    public abstract static class RenderableSeriesBuilder<TSeries extends BaseRenderableSeries, TBuilder extends RenderableSeriesBuilder<TSeries, TBuilder>> {
        /**
         * Protected so subclasses' own with... methods write into the same series. TSeries fixes
         * its concrete type, so those methods call series-specific setters without casts.
         */
        protected final TSeries series;
        /**
         * Captured when the builder is made; toPixels uses it for every dp value.
         */
        protected final DisplayMetrics displayMetrics;

        RenderableSeriesBuilder(TSeries series, DisplayMetrics displayMetrics) {
            this.series = series;
            this.displayMetrics = displayMetrics;
        }

        /**
         * The cast holds because every concrete builder names itself as TBuilder
         * (LineSeriesBuilder extends RenderableSeriesBuilder<..., LineSeriesBuilder>). That lets
         * the shared with... methods return the subclass, so its own methods stay chainable, e.g.
         * newLineSeries().withStrokeStyle(c).withIsDigitalLine(true).
         */
        @SuppressWarnings("unchecked")
        private TBuilder self() {
            return (TBuilder) this;
        }

        public TBuilder withDataSeries(IDataSeries dataSeries) {
            series.setDataSeries(dataSeries);
            return self();
        }

        public TBuilder withYAxisId(String axisId) {
            series.setYAxisId(axisId);
            return self();
        }

        /** A solid stroke of the colour, thickness in dp. */
        public TBuilder withStrokeStyle(int color, float thicknessDp, boolean antiAliasing) {
            // Thickness goes through toPixels first: 2 dp at density 3 becomes a 6 px pen.
            series.setStrokeStyle(new SolidPenStyle(color, antiAliasing, toPixels(thicknessDp), null));
            return self();
        }

        public TBuilder withStrokeStyle(int color) {
            // Shorthand for a 1 dp anti-aliased stroke.
            return withStrokeStyle(color, 1f, true);
        }

        public TBuilder withResamplingMode(ResamplingMode resamplingMode) {
            series.setResamplingMode(resamplingMode);
            return self();
        }

        protected final float toPixels(float dp) {
            // A plain multiplication by density with no rounding: 1.5 dp at density 2 gives 3.0
            // px.
            return dp * displayMetrics.density;
        }

        /**
         * Returns the series the with... calls configured; repeated calls return the same
         * instance.
         */
        public TSeries build() {
            return series;
        }
    }

    public static final class LineSeriesBuilder extends RenderableSeriesBuilder<FastLineRenderableSeries, LineSeriesBuilder> {
        LineSeriesBuilder(FastLineRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }

        public LineSeriesBuilder withIsDigitalLine(boolean isDigitalLine) {
            series.setIsDigitalLine(isDigitalLine);
            return this;
        }
    }

    /**
     * Has only the shared setters; it gives newImpulseSeries a builder typed to
     * FastImpulseRenderableSeries.
     */
    public static final class ImpulseSeriesBuilder extends RenderableSeriesBuilder<FastImpulseRenderableSeries, ImpulseSeriesBuilder> {
        ImpulseSeriesBuilder(FastImpulseRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }
    }

    public static final class MountainSeriesBuilder extends RenderableSeriesBuilder<FastMountainRenderableSeries, MountainSeriesBuilder> {
        MountainSeriesBuilder(FastMountainRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }

        /**
         * Both area setters replace the whole area style, so whichever of this and the gradient
         * setter runs last wins.
         */
        public MountainSeriesBuilder withAreaFillColor(int color) {
            series.setAreaStyle(new SolidBrushStyle(color));
            return this;
        }

        /** A vertical gradient from startColor at the top of the area to endColor at its bottom. */
        public MountainSeriesBuilder withAreaFillLinearGradientColors(int startColor, int endColor) {
            series.setAreaStyle(new LinearGradientBrushStyle(0f, 0f, 0f, 1f, startColor, endColor));
            return this;
        }

        public MountainSeriesBuilder withIsDigitalLine(boolean isDigitalLine) {
            series.setIsDigitalLine(isDigitalLine);
            return this;
        }
    }

    /** Sets up the up and down strokes and the bar width of OHLC bars and candlesticks. */
    public abstract static class OhlcSeriesBuilderBase<TSeries extends OhlcRenderableSeriesBase, TBuilder extends OhlcSeriesBuilderBase<TSeries, TBuilder>>
            extends RenderableSeriesBuilder<TSeries, TBuilder> {
        OhlcSeriesBuilderBase(TSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }

        /**
         * The parent's self() is private and not inherited, so this class repeats the same
         * unchecked cast for withDataPointWidth. It holds for the same reason.
         */
        @SuppressWarnings("unchecked")
        private TBuilder self() {
            return (TBuilder) this;
        }

        /** The fraction (0..1) of the spacing between bars that a bar takes. */
        public TBuilder withDataPointWidth(double dataPointWidth) {
            series.setDataPointWidth(dataPointWidth);
            return self();
        }
    }

    /**
     * Adds nothing to the base. The OHLC and candlestick builders differ only in series type and,
     * for candlesticks, the fill colours.
     */
    public static final class OhlcSeriesBuilder extends OhlcSeriesBuilderBase<FastOhlcRenderableSeries, OhlcSeriesBuilder> {
        OhlcSeriesBuilder(FastOhlcRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }
    }

    public static final class CandlestickSeriesBuilder extends OhlcSeriesBuilderBase<FastCandlestickRenderableSeries, CandlestickSeriesBuilder> {
        CandlestickSeriesBuilder(FastCandlestickRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }

        /**
         * Up and down fills are separate SolidBrushStyle objects, so setting one leaves the other
         * as it was.
         */
        public CandlestickSeriesBuilder withFillUpColor(int color) {
            series.setFillUpBrushStyle(new SolidBrushStyle(color));
            return this;
        }

        public CandlestickSeriesBuilder withFillDownColor(int color) {
            series.setFillDownBrushStyle(new SolidBrushStyle(color));
            return this;
        }
    }

    public static final class ColumnSeriesBuilder extends RenderableSeriesBuilder<FastColumnRenderableSeries, ColumnSeriesBuilder> {
        ColumnSeriesBuilder(FastColumnRenderableSeries series, DisplayMetrics displayMetrics) {
            super(series, displayMetrics);
        }

        public ColumnSeriesBuilder withFillColor(int color) {
            series.setFillBrushStyle(new SolidBrushStyle(color));
            return this;
        }

        /** The fraction (0..1) of the spacing between columns that a column takes. */
        public ColumnSeriesBuilder withDataPointWidth(double dataPointWidth) {
            // Declared here rather than inherited, because ColumnSeriesBuilder does not derive
            // from OhlcSeriesBuilderBase.
            series.setDataPointWidth(dataPointWidth);
            return this;
        }
    }

    /** Collects modifiers, each set up by its own builder, into one modifier group. */
    public static final class ModifierGroupBuilder {
        /**
         * Filled only by ModifierBuilder.build, in the order those builds are called, so a
         * modifier whose builder is never built is left out. The list is never cleared, so a
         * second build() of the group also holds every earlier modifier.
         */
        private final List<IChartModifier> modifiers = new ArrayList<>();

        /**
         * Each with...Modifier call creates a new modifier and returns a builder tied to this
         * group; nothing is added to the list yet.
         */
        public ModifierBuilder<XAxisDragModifier> withXAxisDragModifier() {
            return new ModifierBuilder<>(this, new XAxisDragModifier());
        }

        public ModifierBuilder<PinchZoomModifier> withPinchZoomModifier() {
            return new ModifierBuilder<>(this, new PinchZoomModifier());
        }

        public ModifierBuilder<ZoomPanModifier> withZoomPanModifier() {
            return new ModifierBuilder<>(this, new ZoomPanModifier());
        }

        public ModifierBuilder<ZoomExtentsModifier> withZoomExtentsModifier() {
            return new ModifierBuilder<>(this, new ZoomExtentsModifier());
        }

        public ModifierGroup build() {
            // Copies the current list into an array for a new ModifierGroup; an empty list gives
            // an empty group.
            return new ModifierGroup(modifiers.toArray(new IChartModifier[0]));
        }
    }

    /** Sets up one modifier; build() adds it to the group and returns the group's builder. */
    public static final class ModifierBuilder<TModifier extends IChartModifier> {
        /**
         * The group the modifier joins on build; build() also returns it to continue the outer
         * chain.
         */
        private final ModifierGroupBuilder group;
        private final TModifier modifier;

        ModifierBuilder(ModifierGroupBuilder group, TModifier modifier) {
            this.group = group;
            this.modifier = modifier;
        }

        public ModifierBuilder<TModifier> withReceiveHandledEvents(boolean value) {
            modifier.setReceiveHandledEvents(value);
            return this;
        }

        /** For axis-drag modifiers: pan the axis or stretch its range. */
        public ModifierBuilder<TModifier> withDragMode(AxisDragModifierBase.AxisDragMode dragMode) {
            ((AxisDragModifierBase) modifier).setDragMode(dragMode);
            // Reached only when the cast succeeded. On a modifier that is not an
            // AxisDragModifierBase, the cast throws ClassCastException.
            return this;
        }

        /** For pinch-zoom and zoom-pan modifiers: the directions they zoom or pan in. */
        public ModifierBuilder<TModifier> withXyDirection(Direction2D direction) {
            // A modifier that is neither a PinchZoomModifier nor a ZoomPanModifier reaches the
            // second cast and throws ClassCastException.
            if (modifier instanceof PinchZoomModifier) {
                ((PinchZoomModifier) modifier).setDirection(direction);
            } else {
                ((ZoomPanModifier) modifier).setDirection(direction);
            }
            return this;
        }

        public ModifierGroupBuilder build() {
            // Each call adds the modifier again, so building one ModifierBuilder twice puts it in
            // the group twice. A typical chain is
            // newModifierGroup().withPinchZoomModifier().build().withZoomPanModifier().withXyDirection(d).build().build().
            group.modifiers.add(modifier);
            return group;
        }
    }
}
