/*
 * Pairs a series with the latest hit result for it. The series is fixed at construction, while
 * update takes over every field of the given info, hitRenderableSeries included.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

/** The last data point that a modifier found on one series. */
public class SeriesInfo extends HitTestInfo {
    public final IRenderableSeries renderableSeries;

    public SeriesInfo(IRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    /** Takes over the point found (interpolation between points is not done). */
    public void update(HitTestInfo hitTestInfo, boolean interpolate) {
        set(hitTestInfo);
    }
}
