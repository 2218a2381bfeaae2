/*
 * Adds open and close values with their pixel coordinates to the high/low data, so a bar's x and
 * its four prices line up by point index. Conversion and clearing chain through HlRenderPassData
 * and XyRenderPassData before the open and close lists are handled.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/** Open-high-low-close points (candlesticks and OHLC bars) with the width of a bar in pixels. */
public class OhlcRenderPassData extends HlRenderPassData {
    public final DoubleValues openValues = new DoubleValues();
    public final DoubleValues closeValues = new DoubleValues();
    public final FloatValues openCoords = new FloatValues();
    public final FloatValues closeCoords = new FloatValues();
    /**
     * Read by CandlestickHitProvider, which counts a width below 1 pixel as 1.
     */
    public float dataPointWidthPx;

    @Override
    protected void computeCoordinates(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator,
                                      com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator yCalculator) {
        // Open and close use the y calculator, the same as high and low.
        super.computeCoordinates(xCalculator, yCalculator);
        toCoordinates(openValues, openCoords, yCalculator);
        toCoordinates(closeValues, closeCoords, yCalculator);
    }

    @Override
    public void clear() {
        super.clear();
        openValues.clear();
        closeValues.clear();
        openCoords.clear();
        closeCoords.clear();
    }
}
