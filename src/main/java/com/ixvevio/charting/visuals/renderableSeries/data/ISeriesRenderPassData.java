/*
 * Contract for the data that a series draws in one pass. An update begins with onBeginDataUpdate,
 * which marks the data invalid, and the implementation in RenderPassDataBase also clears it and
 * stores the calculators. The values are then filled, and onEndDataUpdate converts them to pixels
 * before isValid turns true. Readers and writers share the data through getLock.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IDisposable;

/** The pixel data that a series draws in one render pass, guarded by its lock. */
public interface ISeriesRenderPassData extends IDisposable {
    /**
     * The same lock object for the life of the data.
     */
    IReadWriteLock getLock();

    /**
     * False from the start of an update until it ends, and after dispose.
     */
    boolean isValid();

    /**
     * Empties the point lists; the calculator-taking onBeginDataUpdate calls it at the start of
     * every update.
     */
    void clear();

    void onBeginDataUpdate();

    void onEndDataUpdate();

    /** Starts an update for the calculators and viewport of this pass; the data is invalid until it ends. */
    void onBeginDataUpdate(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator, Size viewportSize);

    /**
     * Records the data series' sort and spacing flags, then converts the values to pixel
     * coordinates before marking the data valid.
     */
    void onEndDataUpdate(boolean isDataSortedAscending, boolean isDataEvenlySpaced);

    /** Whether the data series has points to show with these calculators (and notes which). */
    boolean isValidForUpdate(IDataSeries dataSeries, ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator);

    /**
     * The viewport size given when the update began, or null.
     */
    Size getViewportSize();

    ICoordinateCalculator getXCoordinateCalculator();

    ICoordinateCalculator getYCoordinateCalculator();

    /** The x axis runs vertically (and the y axis horizontally). */
    boolean isVerticalChart();
}
