/*
 * Wraps a pie chart modifier that already exists when the builder is constructed, and configures
 * it in place: every with call forwards straight to a setter on that modifier and returns the
 * builder. build hands back that same instance each time, so a setter called after build still
 * changes the modifier already returned. The nested legend builder either creates a legend
 * modifier from a context or from a legend, or adopts one the caller supplies.
 */
package com.ixvevio.extensions.builders;

import android.content.Context;

import com.ixvevio.charting.modifiers.PieChartLegendModifier;
import com.ixvevio.charting.modifiers.PieChartModifierBase;
import com.ixvevio.charting.visuals.legend.IxveVioLegend;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

public abstract class PieChartModifierBuilderBase<TModifier extends PieChartModifierBase, TBuilder extends PieChartModifierBuilderBase<TModifier, TBuilder>> {

    private final Context context;
    /**
     * Public, so callers can reach the modifier before build; it is the very object build returns.
     */
    public final TModifier modifier;

    public PieChartModifierBuilderBase(Context context, TModifier modifier) {
        this.context = context;
        this.modifier = modifier;
    }

    /**
     * Lets withIsEnabled return the concrete builder so legend-specific setters can follow it in a
     * chain.
     */
    public abstract TBuilder getThis();

    /**
     * Returns the same modifier instance every time rather than a new one.
     */
    public TModifier build() {
        return modifier;
    }

    public TBuilder withIsEnabled(boolean isEnabled) {
        modifier.setIsEnabled(isEnabled);
        return getThis();
    }

    public static class PieChartLegendModifierBuilder extends PieChartModifierBuilderBase<PieChartLegendModifier, PieChartLegendModifierBuilder> {
        public PieChartLegendModifierBuilder(Context context) {
            // Creates a fresh modifier from the context and delegates to the constructor that
            // adopts a given modifier.
            this(context, new PieChartLegendModifier(context));
        }

        public PieChartLegendModifierBuilder(Context context, PieChartLegendModifier modifier) {
            super(context, modifier);
        }

        public PieChartLegendModifierBuilder(Context context, IxveVioLegend legend) {
            // Builds the modifier around an existing legend instead of one made from the context.
            this(context, new PieChartLegendModifier(legend));
        }

        @Override
        public PieChartLegendModifierBuilder getThis() {
            return this;
        }

        public PieChartLegendModifierBuilder withOrientation(int orientation) {
            // Returns this directly, which is the same object getThis returns in this class.
            modifier.setOrientation(orientation);
            return this;
        }

        public PieChartLegendModifierBuilder withPosition(final int horizontalPosition, final int verticalPosition) {
            // Both positions are forwarded together in a single setLegendPosition call.
            modifier.setLegendPosition(horizontalPosition, verticalPosition);
            return this;
        }

        public PieChartLegendModifierBuilder withShowCheckBoxes(final boolean showCheckboxes) {
            modifier.setShowCheckboxes(showCheckboxes);
            return this;
        }

        public PieChartLegendModifierBuilder withShowSeriesMarkers(final boolean showSeriesMarkers) {
            modifier.setShowSeriesMarkers(showSeriesMarkers);
            return this;
        }

        public PieChartLegendModifierBuilder withSourceSeries(IPieRenderableSeries sourceSeries) {
            modifier.setSourceSeries(sourceSeries);
            return this;
        }
    }
}
