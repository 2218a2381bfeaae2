/*
 * Shared logic for computing an axis's data range and maximum range from the chart's renderable
 * series. attachTo stores the axis and surface and marks both ranges dirty; getDataRange and
 * getMaximumRange then recompute only when dirty or asked to reset. Each result is written into
 * one reused range object, which is returned directly. X ranges are the union of each matching
 * series' X range. Y data ranges are the union of data-series Y ranges, while Y maximum ranges use
 * each series' Y range under its X calculator. Maximum ranges are widened when zero-width, padded
 * by the axis grow-by, and fall back to the visible or default range when nothing is defined.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public abstract class RangeCalculationHelperBase<T extends Comparable<T>> implements IRangeCalculationHelper<T> {

    /**
     * Fraction passed to growBy on each side when a range has zero width, so that a single-valued
     * range still spans some distance.
     */
    public final static double ZERO_RANGE_GROW_BY = 0.01;

    /**
     * Reused output of getMaximumRange and getWindowedYRange; callers receive this same object,
     * which is overwritten on the next recalculation.
     */
    public final IRange<T> maximumRange;

    /**
     * Reused output of getDataRange and the update methods; it is NaN-reset at the start of each
     * update.
     */
    public final IRange<T> dataRange;

    public final IMath<T> math;

    public IAxis axis;

    public IIxveVioSurface parentSurface;

    private boolean attached;

    /**
     * Set by onDataRangeChanged and cleared after each recomputation.
     */
    private volatile boolean maximumRangeDirty;
    private volatile boolean dataRangeDirty;

    /**
     * A series counts for an axis only if its X axis id equals the given id (null ids match each
     * other through Objects.equals), it is visible, and it reports itself valid for update.
     */
    public static boolean isValidSeriesForXAxis(IRenderableSeries rSeries, String axisId) {
        return Objects.equals(rSeries.getXAxisId(), axisId)
                && rSeries.getIsVisible()
                && rSeries.isValidForUpdate();
    }

    public static boolean isValidSeriesForYAxis(IRenderableSeries rSeries, String axisId) {
        return Objects.equals(rSeries.getYAxisId(), axisId)
                && rSeries.getIsVisible()
                && rSeries.isValidForUpdate();
    }

    public RangeCalculationHelperBase(IRange<T> maximumRange, IRange<T> dataRange, IMath<T> math) {
        this.maximumRange = maximumRange;
        this.dataRange = dataRange;
        this.math = math;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxis.class);
        parentSurface = services.getService(IIxveVioSurface.class);
        attached = true;

        // Marks both ranges dirty so that the first getDataRange or getMaximumRange after
        // attaching recomputes.
        onDataRangeChanged();
    }

    /**
     * Delegates to the range's own growBy, so for example [5, 5] widens by 1% of its size on each
     * side; how zero width is handled is up to the range type.
     */
    public void coerceZeroRange(IRange<T> range) {
        //zero range coercion based on logic that can be applied to any type
        range.growBy(ZERO_RANGE_GROW_BY, ZERO_RANGE_GROW_BY);
    }

    @Override
    public void detach() {
        axis = null;
        parentSurface = null;
        attached = false;
    }

    @Override
    public IRange<T> getDataRange(boolean resetRange) {
        // Returns null, not the stale range, when there is no surface or no series, so callers
        // must handle a null result.
        if ((parentSurface == null) || ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            return null;
        }

        if (dataRangeDirty || resetRange) {
            try {
                boolean isXAxis = axis.isXAxis();
                RenderableSeriesCollection renderableSeries = parentSurface.getRenderableSeries();

                if (isXAxis) {
                    updateXDataRange(renderableSeries);
                } else {
                    updateYDataRange(renderableSeries);
                }
            } finally {
                // The flag is cleared in finally, so an update that throws is not retried on the
                // next call unless resetRange is true.
                dataRangeDirty = false;
            }
        }

        return dataRange;
    }

    @Override
    public IRange<T> getMaximumRange(boolean resetRange) {

        // Same caching scheme as getDataRange: the work runs only when dirty or on reset, and the
        // flag is cleared even if the update throws.
        if (maximumRangeDirty || resetRange) {
            try {
                updateMaximumRange(resetRange);
            } finally {
                maximumRangeDirty = false;
            }
        }

        return maximumRange;
    }

    @Override
    public IRange<T> getWindowedYRange(Map<String, ICoordinateCalculator> xCalculators) {

        // Starts undefined so that the first matching series sets the range and later ones are
        // unioned into it.
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if ((parentSurface != null) && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            ArrayList<IRenderableSeries> renderableSeries = parentSurface.getRenderableSeries();
            String axisId = axis.getAxisId();

            for (int i = 0, size = renderableSeries.size(); i < size; i++) {
                IRenderableSeries rSeries = renderableSeries.get(i);

                if (isValidSeriesForYAxis(rSeries, axisId)) {
                    String xAxisId = rSeries.getXAxisId();
                    ICoordinateCalculator xCalc;

                    // A calculator supplied in the map for the series' X axis takes priority;
                    // otherwise the series' own X axis is used, and failing that the surface's X
                    // axis looked up by id.
                    if (xCalculators != null && xCalculators.containsKey(xAxisId)) {
                        xCalc = xCalculators.get(xAxisId);
                    } else {
                        IAxisCore xAxis = rSeries.getXAxis();
                        xAxis = xAxis != null ? xAxis : parentSurface.getXAxes().getAxisById(rSeries.getXAxisId(), true);
                        xCalc = xAxis.getCurrentCoordinateCalculator();
                    }

                    if (xCalc != null) {

                        // The series reports its Y extent under the given X calculator rather than
                        // over all of its data.
                        IRange yRange = rSeries.getYRange(xCalc, false);

                        if(yRange != null && yRange.getIsDefined()) {

                            T min = math.fromDouble(yRange.getMinAsDouble());
                            T max = math.fromDouble(yRange.getMaxAsDouble());

                            if (maximumRange.getIsDefined()) {
                                maximumRange.union(min, max);
                            } else {
                                maximumRange.setMinMax(min, max);
                            }
                        }
                    }
                }
            }

            // Zero-width coercion runs before grow-by, so grow-by fractions apply to a span that
            // is not zero.
            if (maximumRange.getIsZero()) {
                coerceZeroRange(maximumRange);
            }

            IRange<Double> growBy = axis.getGrowBy();
            if (growBy != null) {
                growBy(maximumRange, growBy);
            }
        }

        // Fallback when no series contributed: copy the axis's visible range, or its default
        // non-zero range if the visible range is missing or undefined.
        if (!maximumRange.getIsDefined()) {
            IRange visibleRange = axis.getVisibleRange();

            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }

        return maximumRange;
    }

    public void growBy(IRange<T> range, IRange<Double> growRange) {
        range.growBy(growRange.getMin(), growRange.getMax());
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void onDataRangeChanged() {
        dataRangeDirty = true;
        maximumRangeDirty = true;
    }

    public void updateMaximumRange(boolean resetRange) {

        // Reset so that stale bounds from an earlier calculation never survive; the fallback at
        // the end fills it when nothing matches.
        maximumRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (parentSurface != null && !ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            RenderableSeriesCollection renderableSeriesCollection = parentSurface.getRenderableSeries();
            boolean isXAxis = axis.isXAxis();

            if (isXAxis) {

                // Reuses the cached data range when it is clean; clearing the flag here also means
                // a later getDataRange returns this result without recomputing.
                if (dataRangeDirty || resetRange) {
                    try {
                        updateXDataRange(renderableSeriesCollection);
                    } finally {
                        dataRangeDirty = false;
                    }
                }

                // Copies the data range into the separate maximum-range object, so coercion and
                // growth below leave dataRange unpadded.
                maximumRange.set(dataRange);

                if (maximumRange.getIsZero()) {
                    coerceZeroRange(maximumRange);
                }

                IRange<Double> growRange = axis.getGrowBy();
                if (growRange != null) {
                    growBy(maximumRange, growRange);
                }
            } else {
                // For Y axes, the windowed calculation with no supplied calculators writes
                // straight into maximumRange and applies its own zero coercion, grow-by and
                // fallback.
                getWindowedYRange(null);
            }
        }

        if (!maximumRange.getIsDefined()) {
            IRange visibleRange = axis.getVisibleRange();

            if (visibleRange == null || !visibleRange.getIsDefined()) {
                visibleRange = axis.getDefaultNonZeroRange();
            }

            maximumRange.setMinMaxDouble(visibleRange.getMinAsDouble(), visibleRange.getMaxAsDouble());
        }
    }

    public void updateXDataRange(RenderableSeriesCollection renderableSeries) {

        // Reset to NaN so that the first defined series range is set rather than unioned with old
        // bounds.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);
        String axisId = axis.getAxisId();

        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            IRenderableSeries rSeries = renderableSeries.get(i);

            if (isValidSeriesForXAxis(rSeries, axisId)) {
                IRange xRange = rSeries.getXRange();

                if (xRange != null && xRange.getIsDefined()) {

                    T min = math.fromDouble(xRange.getMinAsDouble());
                    T max = math.fromDouble(xRange.getMaxAsDouble());

                    // A union grows the range to cover both, for example [0, 5] with [3, 9] gives
                    // [0, 9].
                    if (dataRange.getIsDefined()) {
                        dataRange.union(min, max);
                    } else {
                        dataRange.setMinMax(min, max);
                    }
                }
            }
        }
    }

    public void updateYDataRange(RenderableSeriesCollection renderableSeries) {

        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);
        String axisId = axis.getAxisId();

        for (int i = 0, size = renderableSeries.size(); i < size; i++) {
            IRenderableSeries rSeries = renderableSeries.get(i);

            if (isValidSeriesForYAxis(rSeries, axisId)) {
                // Unlike the windowed calculation, this uses the data series' full Y range
                // regardless of what is visible along X.
                IRange yRange = rSeries.getDataSeries().getYRange();

                if (yRange != null && yRange.getIsDefined()) {

                    T min = math.fromDouble(yRange.getMinAsDouble());
                    T max = math.fromDouble(yRange.getMaxAsDouble());

                    if (dataRange.getIsDefined()) {
                        dataRange.union(min, max);
                    } else {
                        dataRange.setMinMax(min, max);
                    }
                }
            }
        }
    }

}
