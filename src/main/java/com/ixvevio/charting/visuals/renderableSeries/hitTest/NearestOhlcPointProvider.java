/*
 * Nearest-point provider for OHLC bars. The search uses pixel x only, and the close stands for the
 * bar both in the pixel position that hit providers compare and in the y value reported.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

/** The bar nearest in x; its close is the y value and y position. */
public class NearestOhlcPointProvider extends NearestPointProviderBase<OhlcRenderPassData> {
    public NearestOhlcPointProvider() {
        super(OhlcRenderPassData.class);
    }

    @Override
    protected int nearestIndex2D(OhlcRenderPassData rpd, float x, float y) {
        return HitTestHelper.nearestIndex(rpd.xCoords, rpd.pointsCount(), x);
    }

    @Override
    protected float yCoordAt(OhlcRenderPassData rpd, int i) {
        return rpd.closeCoords.get(i);
    }

    @Override
    protected Comparable yValueAt(IDataSeries dataSeries, int dataIndex) {
        // Gives null when the data series holds no OHLC values, so yValue is then null.
        return dataSeries instanceof IOhlcDataSeriesValues ? (Comparable) ((IOhlcDataSeriesValues) dataSeries).getCloseValues().get(dataIndex) : null;
    }
}
