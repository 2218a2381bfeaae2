/*
 * Holds the pie series taken from the service container at attach and drops it at detach.
 * Subclasses read it through series, and being attached simply means a series was found.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

/** A part of a pie or donut series (hit provider, info provider) that works on the series it is attached to. */
public abstract class PieSeriesPartBase implements IAttachable {
    protected IPieRenderableSeries series;

    @Override
    public void attachTo(IServiceContainer services) {
        series = services.getService(IPieRenderableSeries.class);
    }

    @Override
    public void detach() {
        series = null;
    }

    @Override
    public boolean isAttached() {
        return series != null;
    }
}
