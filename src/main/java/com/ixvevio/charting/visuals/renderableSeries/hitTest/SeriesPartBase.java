/*
 * Base of parts bound to one series. attach takes the series from the service container and, once,
 * its current render pass data; detach drops both. isAttached depends on the series alone.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

/** A part of a series (hit or nearest-point provider) that reads the series' render pass data. */
public abstract class SeriesPartBase<T extends ISeriesRenderPassData> implements IAttachable {
    private final Class<T> renderPassDataType;
    protected IRenderableSeries renderableSeries;
    protected T renderPassData;

    protected SeriesPartBase(Class<T> renderPassDataType) {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderableSeries = services.getService(IRenderableSeries.class);
        // Class.cast throws when the render pass data is of another type and passes null through,
        // which HitProviderBase then treats as nothing to test. The reference is taken only here,
        // at attach.
        renderPassData = renderPassDataType.cast(renderableSeries.getCurrentRenderPassData());
    }

    @Override
    public void detach() {
        renderableSeries = null;
        renderPassData = null;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }
}
