/*
 * Base of all render pass data, carrying the update cycle. onBeginDataUpdate with calculators
 * invalidates and clears the data, copies the viewport size and stores the calculators. Once the
 * values are filled, onEndDataUpdate stores the sort flags and calls computeCoordinates, which
 * subclasses override and chain through super, before marking the data valid. toCoordinates is the
 * shared conversion that those overrides use.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.common.Size;

/**
 * Holds the lock, the validity flag (data is valid from the end of an update on), the viewport
 * size and the coordinate calculators that the data was computed with.
 */
public abstract class RenderPassDataBase implements ISeriesRenderPassData {
    /**
     * Final, so every reader and writer of this data synchronises on one lock.
     */
    private final IReadWriteLock lock = new ReadWriteLock();
    /**
     * False until the first update ends.
     */
    private boolean isValid;
    private Size viewportSize;
    private ICoordinateCalculator xCoordinateCalculator;
    private ICoordinateCalculator yCoordinateCalculator;
    private boolean isVerticalChart;
    /**
     * Public, and written at the end of each update from the data series' flags.
     */
    public boolean isDataSortedAscending;
    public boolean isDataEvenlySpaced;

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public boolean isValid() {
        return isValid;
    }

    @Override
    public void onBeginDataUpdate() {
        isValid = false;
    }

    @Override
    public void onEndDataUpdate() {
        isValid = true;
    }

    @Override
    public void onBeginDataUpdate(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewportSize) {
        // The order is to invalidate first, so the data never reads as valid while it is being
        // emptied and refilled, then clear, then store the new viewport size and calculators.
        onBeginDataUpdate();
        clear();
        // Stored as its own Size instance, so later changes to the caller's object do not alter
        // this pass.
        this.viewportSize = viewportSize != null ? new Size(viewportSize.width, viewportSize.height) : null;
        setCoordinateCalculators(xCalculator, yCalculator);
    }

    @Override
    public void onEndDataUpdate(boolean isDataSortedAscending, boolean isDataEvenlySpaced) {
        this.isDataSortedAscending = isDataSortedAscending;
        this.isDataEvenlySpaced = isDataEvenlySpaced;
        // Without both calculators the coordinates are not computed, yet the data is still marked
        // valid.
        if (xCoordinateCalculator != null && yCoordinateCalculator != null) {
            computeCoordinates(xCoordinateCalculator, yCoordinateCalculator);
        }
        // Validity is set last, after the coordinates exist.
        onEndDataUpdate();
    }

    /** Converts the data values of the pass into pixel coordinates; nothing to convert here. */
    protected void computeCoordinates(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
    }

    /** Fills coords with the pixel coordinate of each value. */
    protected static void toCoordinates(com.ixvevio.core.model.DoubleValues values, com.ixvevio.core.model.FloatValues coords, ICoordinateCalculator calculator) {
        // The output is always replaced, not appended to, so coords ends up with values.size()
        // entries lined up by index with values.
        coords.clear();
        final double[] items = values.getItemsArray();
        for (int i = 0, count = values.size(); i < count; i++) {
            coords.add(calculator.getCoordinate(items[i]));
        }
    }

    @Override
    public boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        // The base accepts every data series; XSeriesRenderPassData narrows this to the points in
        // view.
        return true;
    }

    @Override
    public final Size getViewportSize() {
        return viewportSize;
    }

    @Override
    public final ICoordinateCalculator getXCoordinateCalculator() {
        return xCoordinateCalculator;
    }

    @Override
    public final ICoordinateCalculator getYCoordinateCalculator() {
        return yCoordinateCalculator;
    }

    @Override
    public final boolean isVerticalChart() {
        return isVerticalChart;
    }

    /** Sets the calculators of this pass; a horizontal y axis makes the chart vertical. */
    public void setCoordinateCalculators(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        this.xCoordinateCalculator = xCalculator;
        this.yCoordinateCalculator = yCalculator;
        // A null y calculator gives a horizontal chart.
        this.isVerticalChart = yCalculator != null && yCalculator.isHorizontalAxisCalculator();
    }

    @Override
    public void dispose() {
        // Empties the data and drops the viewport size and calculators; the lock, the
        // isVerticalChart flag and the sort flags are kept.
        clear();
        isValid = false;
        viewportSize = null;
        xCoordinateCalculator = null;
        yCoordinateCalculator = null;
    }
}
