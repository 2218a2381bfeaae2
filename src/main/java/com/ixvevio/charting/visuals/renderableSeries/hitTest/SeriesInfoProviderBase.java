/*
 * Base of series info providers. It keeps the series found at attach, builds text tooltips whose
 * content comes from writeText, and caches one SeriesInfo per series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.SeriesTooltipBase;
import com.ixvevio.core.IServiceContainer;

/**
 * Makes the tooltips of the series it is attached to: a text tooltip whose text writeText puts
 * together from the data point found (x and y values by default).
 */
public abstract class SeriesInfoProviderBase implements ISeriesInfoProvider {
    protected IRenderableSeries renderableSeries;
    private SeriesInfo seriesInfo;

    @Override
    public ISeriesTooltip getSeriesTooltip(Class<?> modifierType) {
        // Builds a new tooltip on each call. The method reference lets subclasses that override
        // writeText change the text without another tooltip type. The modifier type is not used
        // here.
        return new SeriesTooltipBase(renderableSeries.getContext(), renderableSeries, this::writeText);
    }

    @Override
    public SeriesInfo getSeriesInfo() {
        // The cached info is rebuilt when the attached series has changed, so it never refers to
        // an earlier series.
        if (seriesInfo == null || seriesInfo.renderableSeries != renderableSeries) {
            seriesInfo = new SeriesInfo(renderableSeries);
        }
        return seriesInfo;
    }

    /** "X: x\nY: y" of the point. */
    protected void writeText(StringBuilder text, HitTestInfo info) {
        // StringBuilder.append writes a null value as the text null.
        text.append("X: ").append(info.xValue).append('\n').append("Y: ").append(info.yValue);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderableSeries = services.getService(IRenderableSeries.class);
    }

    @Override
    public void detach() {
        renderableSeries = null;
    }

    @Override
    public boolean isAttached() {
        return renderableSeries != null;
    }
}
