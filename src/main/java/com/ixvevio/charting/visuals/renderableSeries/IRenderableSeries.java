package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;
import com.ixvevio.core.framework.ISuspendable;
import com.ixvevio.data.model.IRange;

/** A series drawn on a chart from its data series, against one x and one y axis. */
public interface IRenderableSeries extends ISuspendable {
    ISeriesRenderPassData getCurrentRenderPassData();

    IDataSeries getDataSeries();

    boolean hasDataSeries();

    IReadWriteLock getDataSeriesLock();

    IReadWriteLock getRenderPassDataLock();

    String getXAxisId();

    String getYAxisId();

    IAxisCore getXAxis();

    boolean getIsVisible();

    boolean getIsSelected();

    /** Whether the series has what it needs to compute its render pass data. */
    boolean isValidForUpdate();

    IRange getXRange();

    /** The y range of the data within the x range that xCalculator shows. */
    IRange getYRange(ICoordinateCalculator xCalculator, boolean getPositiveRange);

    ISeriesInfoProvider getSeriesInfoProvider();

    /** Finds the data point under the vertical line through x (or horizontal, on a vertical chart). */
    void verticalSliceHitTest(HitTestInfo hitTestInfo, float x, float y);
}
