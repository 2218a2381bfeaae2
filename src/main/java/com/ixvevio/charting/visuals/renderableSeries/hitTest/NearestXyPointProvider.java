/*
 * Nearest-point provider for xy series that compares the full pixel distance in x and y. The drawn
 * y is the point's y coordinate.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

/** The nearest point of an xy series by straight-line distance. */
public class NearestXyPointProvider extends NearestPointProviderBase<XyRenderPassData> {
    public NearestXyPointProvider() {
        super(XyRenderPassData.class);
    }

    @Override
    protected int nearestIndex2D(XyRenderPassData rpd, float x, float y) {
        return nearestByDistance(rpd, x, y);
    }

    @Override
    protected float yCoordAt(XyRenderPassData rpd, int i) {
        return rpd.yCoords.get(i);
    }
}
