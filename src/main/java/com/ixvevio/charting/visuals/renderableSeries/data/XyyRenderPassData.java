/*
 * Adds a second y value per point, y1, with its pixel coordinate. It is converted after x and y
 * and cleared with them, so y1Coords lines up with yCoords point by point.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/** Points with two y values each (bands). */
public class XyyRenderPassData extends XyRenderPassData {
    public final DoubleValues y1Values = new DoubleValues();
    public final FloatValues y1Coords = new FloatValues();

    @Override
    protected void computeCoordinates(com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator xCalculator,
                                      com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator yCalculator) {
        // y1 shares the y axis, so it uses the same y calculator as y.
        super.computeCoordinates(xCalculator, yCalculator);
        toCoordinates(y1Values, y1Coords, yCalculator);
    }

    @Override
    public void clear() {
        super.clear();
        y1Values.clear();
        y1Coords.clear();
    }
}
