/*
 * Stacks a collection of series on a shared LerpXySeriesInfoProvider. After each visible series
 * has valid render pass data, updateStackedRenderPassDataValues walks the series in collection
 * order, turning each series' y values into running totals and recording where the series below it
 * ends. getYRange repeats the same summing over the raw data series, so the axis range matches the
 * stacked tops without needing render pass data. getXRange merges the x ranges of all series. The
 * two query methods report true as soon as any single series does.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.StackedSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.LerpXySeriesInfoProvider;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

import java.util.List;

/**
 * Stacks its series vertically: point i of each visible series sits on the sum of the values at
 * point i of the series before it (series share their x values point by point).
 */
public abstract class VerticallyStackedSeriesCollection<T extends IStackedRenderableSeries> extends StackedSeriesCollectionBase<T> {
    protected VerticallyStackedSeriesCollection() {
        // Every vertically stacked collection hands the same kind of info provider, a
        // LerpXySeriesInfoProvider, to the base.
        super(new LerpXySeriesInfoProvider());
    }

    /** Adds each visible series' values onto the running sums and converts the sums to pixels. */
    @Override
    public void updateStackedRenderPassDataValues(IAxis xAxis, IAxis yAxis) {
        final ICoordinateCalculator yCalculator = yAxis.getCurrentCoordinateCalculator();
        // Starts empty and grows to the point count of the longest visible series; a shorter
        // series only adds to its first points.
        double[] sums = new double[0];
        for (int s = 0; s < size(); s++) {
            final T series = get(s);
            final ISeriesRenderPassData data = series.getCurrentRenderPassData();
            // A hidden or not yet updated series adds nothing to the sums, so the next visible
            // series sits directly on the last one that did.
            if (!series.getIsVisible() || !data.isValid() || !(data instanceof StackedSeriesRenderPassData)) {
                continue;
            }
            final StackedSeriesRenderPassData rpd = (StackedSeriesRenderPassData) data;
            final int count = rpd.pointsCount();
            if (sums.length < count) {
                // Arrays.copyOf pads the new positions with 0, so a point that no earlier series
                // reached starts from the zero baseline.
                sums = java.util.Arrays.copyOf(sums, count);
            }
            rpd.prevSeriesYCoords.clear();
            for (int i = 0; i < count; i++) {
                // Taken before this series is added, so it is the pixel top of the stack below,
                // where this series' area or column begins.
                rpd.prevSeriesYCoords.add(yCalculator.getCoordinate(sums[i]));
                final double value = rpd.yValues.get(i);
                // NaN counts as 0. Example: series A with y [1, 2] leaves sums [1, 2]; series B
                // with y [3, NaN] gets prevSeriesYCoords at the pixels of 1 and 2 and y values [4,
                // 2].
                sums[i] += Double.isNaN(value) ? 0 : value;
                // Overwrites the series' own value with the total, so this expects yValues to hold
                // the raw values left by the last data update.
                rpd.yValues.set(i, sums[i]);
                rpd.yCoords.set(i, yCalculator.getCoordinate(sums[i]));
            }
        }
    }

    @Override
    public IRange getXRange() {
        // Starts undefined (NaN); the first defined series range sets it and later ones are
        // unioned in, and it stays undefined when no series has a defined range; visibility is not
        // checked here.
        final DoubleRange range = new DoubleRange(Double.NaN, Double.NaN);
        for (int s = 0; s < size(); s++) {
            final IRange seriesRange = get(s).getXRange();
            if (seriesRange != null && seriesRange.getIsDefined()) {
                if (range.getIsDefined()) {
                    range.union(seriesRange.getMinAsDouble(), seriesRange.getMaxAsDouble());
                } else {
                    range.setMinMaxDouble(seriesRange.getMinAsDouble(), seriesRange.getMaxAsDouble());
                }
            }
        }
        return range;
    }

    /** From 0 to the largest sum (or smallest, for negative values) of the stack within the x window. */
    @Override
    public IRange getYRange(ICoordinateCalculator xCalculator, boolean getPositiveRange) {
        // min and max start at 0, so the range always includes the zero baseline.
        double[] sums = new double[0];
        double min = 0;
        double max = 0;
        for (int s = 0; s < size(); s++) {
            final T series = get(s);
            final IDataSeries dataSeries = series.getDataSeries();
            if (!series.getIsVisible() || !(dataSeries instanceof IXyDataSeries)) {
                continue;
            }
            final List<?> xValues = dataSeries.getXValues();
            final List<?> yValues = ((IXyDataSeries<?, ?>) dataSeries).getYValues();
            if (sums.length < yValues.size()) {
                sums = java.util.Arrays.copyOf(sums, yValues.size());
            }
            // Reads the data series itself rather than render pass data, so every point counts,
            // not just the resampled ones.
            for (int i = 0; i < yValues.size(); i++) {
                // On a category axis the point index is the x value; Date values become their
                // milliseconds.
                final double x = xCalculator.isCategoryAxisCalculator() ? i : ((Number) toNumber(xValues.get(i))).doubleValue();
                final double y = ((Number) toNumber(yValues.get(i))).doubleValue();
                sums[i] += Double.isNaN(y) ? 0 : y;
                // Every point adds to the sums, but only points inside the visible x window widen
                // the range. Example: visible series A with y [5, -2] and B with y [3, -4] give
                // sums [8, -6] and the range -6 to 8.
                if (x >= xCalculator.getMinAsDouble() && x <= xCalculator.getMaxAsDouble()) {
                    min = Math.min(min, sums[i]);
                    max = Math.max(max, sums[i]);
                }
            }
        }
        return new DoubleRange(min, max);
    }

    private static Object toNumber(Object value) {
        // Values that are not a Date pass through unchanged, and the callers then cast them to
        // Number.
        return value instanceof java.util.Date ? ((java.util.Date) value).getTime() : value;
    }

    @Override
    public void internalUpdate(com.ixvevio.drawing.common.IAssetManager2D assetManager, com.ixvevio.charting.visuals.rendering.RenderPassState renderPassState) {
    }

    /** Whether any of its series has render pass data from the last update. */
    public boolean hasValidRenderPassData() {
        for (int s = 0; s < size(); s++) {
            if (get(s).hasValidRenderPassData()) {
                return true;
            }
        }
        return false;
    }

    /** Whether any of its series recomputes its render pass data on the next pass. */
    public boolean isUpdateOfStackedRenderPassDataRequired(ICoordinateCalculator xCoordinateCalculator, ICoordinateCalculator yCoordinateCalculator,
                                                         com.ixvevio.core.common.Size viewportSize) {
        for (int s = 0; s < size(); s++) {
            // Stops at the first series that asks for an update.
            if (get(s).isUpdateOfStackedRenderPassDataRequired(xCoordinateCalculator, yCoordinateCalculator, viewportSize)) {
                return true;
            }
        }
        return false;
    }
}
