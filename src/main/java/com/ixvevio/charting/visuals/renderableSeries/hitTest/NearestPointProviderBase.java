/*
 * Turns a touch into a filled HitTestInfo for the attached series. Subclasses choose how the
 * nearest point is searched and which pixel y stands for it. fill then maps the render pass index
 * to the data index, records the drawn position and the within-bounds flag, and reads the x and y
 * values from the data series. Both public methods read the render pass data captured at attach,
 * so the provider must be attached first.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

import java.util.List;

/**
 * Finds the nearest point of the render pass and fills the hit-test info with it: its indices,
 * pixel position, the data values (x, and the y value that yValueAt names) and whether the touch
 * lies within the x range of the points.
 */
public abstract class NearestPointProviderBase<T extends XSeriesRenderPassData> extends SeriesPartBase<T> implements INearestPointProvider {
    protected NearestPointProviderBase(Class<T> renderPassDataType) {
        super(renderPassDataType);
    }

    /** The index in the render pass of the point nearest to (x, y), or -1. */
    protected abstract int nearestIndex2D(T rpd, float x, float y);

    /** The pixel y drawn for the point at render pass index i. */
    protected abstract float yCoordAt(T rpd, int i);

    @Override
    public void setNearestPoint2D(HitTestInfo info, float x, float y, float hitTestRadius) {
        // isHit is set only when a point is found. Otherwise the info keeps whatever isHit it had,
        // so callers clear it before each test.
        final int index = nearestIndex2D(renderPassData, x, y);
        fill(info, index, x, y);
        if (index >= 0) {
            // Measures the distance from the touch to the drawn point: a point at (100, 50) and a
            // touch at (103, 54) are 5 px apart, which is a hit for radius 10.
            info.isHit = Math.hypot(info.xyCoordinate.x - x, info.xyCoordinate.y - y) <= hitTestRadius;
        }
    }

    @Override
    public void setNearestHorizontalPointResult(HitTestInfo info, float x, float y) {
        // Always searches by pixel x, whatever nearestIndex2D does, and leaves isHit to the hit
        // providers' updateVertical.
        fill(info, HitTestHelper.nearestIndex(renderPassData.xCoords, renderPassData.pointsCount(), x), x, y);
    }

    private void fill(HitTestInfo info, int index, float x, float y) {
        // The touch is recorded even when no point is found, so hit providers can still compare
        // against it.
        info.hitTestPoint.set(x, y);
        if (index < 0) {
            return;
        }
        final T rpd = renderPassData;
        info.pointSeriesIndex = index;
        // The render pass may hold fewer points than the data series, so indices maps the render
        // pass index to the data index.
        info.dataSeriesIndex = rpd.indices.get(index);
        info.xyCoordinate.set(rpd.xCoords.get(index), yCoordAt(rpd, index));
        final float first = rpd.xCoords.get(0);
        final float last = rpd.xCoords.get(rpd.pointsCount() - 1);
        // Only the first and last points' x bound the range; min and max allow them in either
        // order.
        info.isWithinDataBounds = x >= Math.min(first, last) && x <= Math.max(first, last);
        final IDataSeries dataSeries = renderableSeries.getDataSeries();
        // The guard skips reading past the end of the data series; xValue and yValue then keep
        // their previous contents.
        if (dataSeries != null && info.dataSeriesIndex < dataSeries.getCount()) {
            info.xValue = (Comparable) dataSeries.getXValues().get(info.dataSeriesIndex);
            info.yValue = yValueAt(dataSeries, info.dataSeriesIndex);
        }
    }

    /** The y value shown for the data point: the y of an xy series. */
    protected Comparable yValueAt(IDataSeries dataSeries, int dataIndex) {
        // Subclasses override this for series whose y is not a plain y list, as the OHLC provider
        // does with the close.
        if (dataSeries instanceof IXyDataSeries) {
            final List<?> yValues = ((IXyDataSeries) dataSeries).getYValues();
            return (Comparable) yValues.get(dataIndex);
        }
        return null;
    }

    /** The index of the point nearest to (x, y) by straight-line distance. */
    protected static int nearestByDistance(XyRenderPassData rpd, float x, float y) {
        final float[] xs = rpd.xCoords.getItemsArray();
        final float[] ys = rpd.yCoords.getItemsArray();
        int best = -1;
        double bestDistance = Double.POSITIVE_INFINITY;
        // Strict less-than keeps the lowest index on ties; with no points the result is -1.
        for (int i = 0, count = rpd.pointsCount(); i < count; i++) {
            final double distance = Math.hypot(xs[i] - x, ys[i] - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
