/*
 * Pairs a pie series with the latest hit result for it. update takes over every field of the given
 * info, while the series fixed at construction stays as it is.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;

/** The last segment that a modifier found on one pie or donut series. */
public class PieSeriesInfo extends PieHitTestInfo {
    public final IPieRenderableSeries renderableSeries;

    public PieSeriesInfo(IPieRenderableSeries renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public final IPieRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    public void update(PieHitTestInfo hitTestInfo) {
        set(hitTestInfo);
    }
}
