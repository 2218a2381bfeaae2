/*
 * Adds y values and their pixel coordinates to the x-level data. Conversion and clearing chain to
 * the x level first, so after an update xCoords and yCoords hold one entry per kept point at
 * matching indices.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/** Points with one y value each (line, mountain, column, impulse). */
public class XyRenderPassData extends XSeriesRenderPassData {
    public final DoubleValues yValues = new DoubleValues();
    public final FloatValues yCoords = new FloatValues();

    @Override
    protected void computeCoordinates(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator,
                                      com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator yCalculator) {
        // The x lists are filled first; subclasses add their own lists after this call in the same
        // way.
        super.computeCoordinates(xCalculator, yCalculator);
        toCoordinates(yValues, yCoords, yCalculator);
    }

    @Override
    public void clear() {
        super.clear();
        yValues.clear();
        yCoords.clear();
    }
}
