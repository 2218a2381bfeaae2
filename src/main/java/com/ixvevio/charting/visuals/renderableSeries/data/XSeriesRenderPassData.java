/*
 * X-based render pass data. isValidForUpdate picks the data index range to show and stores it in
 * xPointRange for the resampler. The resampler then fills xValues and indices, and
 * computeCoordinates turns xValues into xCoords when the update ends. pointsCount counts xCoords,
 * so it is 0 until that happens. clear() empties the point lists but leaves xPointRange, which
 * only isValidForUpdate sets.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.SearchMode;

/**
 * The points of a series in one render pass: data x values with their pixel x coordinates, the
 * indices of the points in the data series, and the range of data indices that the pass shows.
 */
public abstract class XSeriesRenderPassData extends RenderPassDataBase {
    public final DoubleValues xValues = new DoubleValues();
    public final FloatValues xCoords = new FloatValues();
    public final IntegerValues indices = new IntegerValues();
    /** Indices of the first and last data points within (or just outside) the visible x range. */
    public final IndexRange xPointRange = new IndexRange();

    public final int pointsCount() {
        // Counts converted points, so it is 0 between clear() and the end of an update.
        return xCoords.size();
    }

    /**
     * Finds the points to show: on a category axis the indices within the visible range, on a
     * sorted series the points within it plus one on each side (so lines run to the edge), on an
     * unsorted one all points. False when none is left.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        final int count = dataSeries.getCount();
        if (count == 0) {
            return false;
        }
        final double min = xCalculator.getMinAsDouble();
        final double max = xCalculator.getMaxAsDouble();
        int first;
        int last;
        if (xCalculator.isCategoryAxisCalculator()) {
            // On a category axis the x values are indices. Widening by one on each side keeps the
            // points just outside the edges: a visible range of 2.5 to 7.2 gives 1 to 9 before
            // clamping.
            first = (int) Math.floor(min) - 1;
            last = (int) Math.ceil(max) + 1;
        } else if (dataSeries.isDataSortedAscending()) {
            final ISmartList xValues = dataSeries.getXValues();
            final Comparable minValue = dataSeries.getXMath().fromDouble(min);
            final Comparable maxValue = dataSeries.getXMath().fromDouble(max);
            // RoundDown finds the index at or before min, and RoundUp the index at or after max.
            first = xValues.findIndex(minValue, SearchMode.RoundDown);
            last = xValues.findIndex(maxValue, SearchMode.RoundUp);
            // A negative result is read as the search running off the data, so the range falls
            // back to the first or last point.
            first = first < 0 ? 0 : first;
            last = last < 0 ? count - 1 : last;
        } else {
            first = 0;
            last = count - 1;
        }
        // Clamps to the data series' indices, 0 to count - 1.
        first = Math.max(0, first);
        last = Math.min(count - 1, last);
        // Empty when the window lies wholly beyond the data. Example: a category window of 20 to
        // 30 with 5 points gives first 19 and last 4.
        if (first > last) {
            // Storing an empty range replaces the previous pass's range.
            xPointRange.setMinMax(0, -1);
            return false;
        }
        xPointRange.setMinMax(first, last);
        return true;
    }

    @Override
    protected void computeCoordinates(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        toCoordinates(xValues, xCoords, xCalculator);
    }

    @Override
    public void clear() {
        xValues.clear();
        xCoords.clear();
        indices.clear();
    }
}
