package com.ixvevio.extensions.builders;

import android.content.Context;
import android.util.DisplayMetrics;

import com.ixvevio.charting.Direction2D;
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
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builders of the chart parts: axes, data series and modifier groups. {@link #init} binds
 * the builder to a context (its display metrics scale sizes given in dp); {@link #instance}
 * returns that builder until {@link #dispose}.
 */
public final class IxveVioBuilder {
    private static IxveVioBuilder sharedInstance;

    private final Context context;

    private IxveVioBuilder(Context context) {
        this.context = context;
    }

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

    public DisplayMetrics getDisplayMetrics() {
        return context.getResources().getDisplayMetrics();
    }

    public AxisBuilder<NumericAxis> newNumericAxis() {
        return new AxisBuilder<>(new NumericAxis(context));
    }

    public AxisBuilder<CategoryDateAxis> newCategoryDateAxis() {
        return new AxisBuilder<>(new CategoryDateAxis(context));
    }

    public <TX extends Comparable<TX>, TY extends Comparable<TY>> XyDataSeriesBuilder<TX, TY> newXyDataSeries(Class<TX> xType, Class<TY> yType) {
        return new XyDataSeriesBuilder<>(new XyDataSeries<>(xType, yType));
    }

    public ModifierGroupBuilder newModifierGroup() {
        return new ModifierGroupBuilder();
    }

    /** Sets up an axis' drawing and ranges. */
    public static final class AxisBuilder<TAxis extends AxisBase<?>> {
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

        public AxisBuilder<TAxis> withVisibleRange(IRange visibleRange) {
            axis.setVisibleRange(visibleRange);
            return this;
        }

        /** Keeps the visible range within min..max (a numeric range). */
        public AxisBuilder<TAxis> withVisibleRangeLimit(double min, double max) {
            axis.setVisibleRangeLimit(new DoubleRange(min, max));
            return this;
        }

        public AxisBuilder<TAxis> withAutoRangeMode(AutoRange autoRange) {
            axis.setAutoRange(autoRange);
            return this;
        }

        public TAxis build() {
            return axis;
        }
    }

    public static final class XyDataSeriesBuilder<TX extends Comparable<TX>, TY extends Comparable<TY>> {
        private final XyDataSeries<TX, TY> dataSeries;

        XyDataSeriesBuilder(XyDataSeries<TX, TY> dataSeries) {
            this.dataSeries = dataSeries;
        }

        public XyDataSeries<TX, TY> build() {
            return dataSeries;
        }
    }

    /** Collects modifiers, each set up by its own builder, into one modifier group. */
    public static final class ModifierGroupBuilder {
        private final List<IChartModifier> modifiers = new ArrayList<>();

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
            return new ModifierGroup(modifiers.toArray(new IChartModifier[0]));
        }
    }

    /** Sets up one modifier; build() adds it to the group and returns the group's builder. */
    public static final class ModifierBuilder<TModifier extends IChartModifier> {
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
            return this;
        }

        /** For pinch-zoom and zoom-pan modifiers: the directions they zoom or pan in. */
        public ModifierBuilder<TModifier> withXyDirection(Direction2D direction) {
            if (modifier instanceof PinchZoomModifier) {
                ((PinchZoomModifier) modifier).setDirection(direction);
            } else {
                ((ZoomPanModifier) modifier).setDirection(direction);
            }
            return this;
        }

        public ModifierGroupBuilder build() {
            group.modifiers.add(modifier);
            return group;
        }
    }
}
