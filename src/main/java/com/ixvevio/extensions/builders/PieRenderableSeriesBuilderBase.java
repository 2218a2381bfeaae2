/*
 * Configures a pie or donut series object created when the builder is constructed, forwarding each
 * with call to a setter on that series and returning the builder for chaining. The two nested
 * builders differ only in which series type they construct and pass to the base constructor. build
 * returns that same series instance, so further calls on the builder keep modifying the object
 * already returned.
 */
package com.ixvevio.extensions.builders;

import android.util.DisplayMetrics;

import com.ixvevio.charting.SizingMode;
import com.ixvevio.charting.visuals.renderableSeries.DonutRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieDonutRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieSegment;

import java.util.Collections;

public abstract class PieRenderableSeriesBuilderBase<TRenderableSeries extends PieDonutRenderableSeriesBase, TBuilder extends PieRenderableSeriesBuilderBase<TRenderableSeries, TBuilder>> {

    public final TRenderableSeries renderableSeries;
    public final DisplayMetrics displayMetrics;

    public PieRenderableSeriesBuilderBase(TRenderableSeries renderableSeries, DisplayMetrics displayMetrics) {
        this.renderableSeries = renderableSeries;
        this.displayMetrics = displayMetrics;
    }

    public abstract TBuilder getThis();

    /**
     * Appends to the series' existing segment collection rather than replacing it, so two calls
     * with two segments each leave four. Duplicates are not filtered, and a call with no arguments
     * adds nothing.
     */
    public TBuilder withSegments(PieSegment... pieSegments) {
        Collections.addAll(renderableSeries.getSegmentsCollection(), pieSegments);
        return getThis();
    }

    public TBuilder withHeightSizingModeP(SizingMode heightSizingMode) {
        renderableSeries.setHeightSizingMode(heightSizingMode);
        return getThis();
    }

    public TBuilder withHeight(float height) {
        // The value is passed through unchanged, without any unit conversion through
        // displayMetrics.
        renderableSeries.setHeight(height);
        return getThis();
    }

    public TBuilder withSeriesName(String seriesName) {
        renderableSeries.setSeriesName(seriesName);
        return getThis();
    }

    /**
     * Returns the instance created in the constructor, not a copy, so calling build twice yields
     * the same object.
     */
    public TRenderableSeries build() {
        return renderableSeries;
    }

    public static class PieRenderableSeriesBuilder extends PieRenderableSeriesBuilderBase<PieRenderableSeries, PieRenderableSeriesBuilder> {
        public PieRenderableSeriesBuilder(DisplayMetrics displayMetrics) {
            // Each builder creates its own new series, so separate builders never share one.
            super(new PieRenderableSeries(), displayMetrics);
        }

        @Override
        public PieRenderableSeriesBuilder getThis() {
            return this;
        }
    }

    public static class DonutRenderableSeriesBuilder extends PieRenderableSeriesBuilderBase<DonutRenderableSeries, DonutRenderableSeriesBuilder> {
        public DonutRenderableSeriesBuilder(DisplayMetrics displayMetrics) {
            super(new DonutRenderableSeries(), displayMetrics);
        }

        @Override
        public DonutRenderableSeriesBuilder getThis() {
            return this;
        }
    }
}
