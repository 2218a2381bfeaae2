/*
 * Adds high and low values with their pixel coordinates to the xy points. Both are converted with
 * the y calculator after the superclass has converted x and y, and they are cleared together with
 * the x and y lists. The high and low lists therefore line up with the x and y lists by point
 * index.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/** Points with a high and a low value (error bars, the wicks of candles). */
public class HlRenderPassData extends XyRenderPassData {
    public final DoubleValues highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues();
    public final FloatValues highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues();

    @Override
    protected void computeCoordinates(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator,
                                      com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator yCalculator) {
        // The superclass fills xCoords and yCoords first, and subclasses chain on after this in
        // the same way.
        super.computeCoordinates(xCalculator, yCalculator);
        toCoordinates(highValues, highCoords, yCalculator);
        toCoordinates(lowValues, lowCoords, yCalculator);
    }

    @Override
    public void clear() {
        // Empties the superclass lists too, so no list keeps points from the previous pass.
        super.clear();
        highValues.clear();
        lowValues.clear();
        highCoords.clear();
        lowCoords.clear();
    }
}
