/*
 * Adds z values and their coordinates, which clear() empties together with the xy lists;
 * computeCoordinates is inherited, so it converts only x and y.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

/** Points with a y and a z value (bubbles; z is a size in pixels). */
public class XyzRenderPassData extends XyRenderPassData {
    public final DoubleValues zValues = new DoubleValues();
    public final FloatValues zCoords = new FloatValues();

    @Override
    public void clear() {
        super.clear();
        zValues.clear();
        zCoords.clear();
    }
}
