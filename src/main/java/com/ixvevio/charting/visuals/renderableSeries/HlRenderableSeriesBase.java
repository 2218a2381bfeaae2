/*
 * Extends the xy render pass with the high and low of each point, for series backed by a high-low
 * data series. After the base xy pass runs, internalUpdateRenderPassData copies the high and low
 * columns into HlRenderPassData at the same indices, so all arrays stay aligned per kept point.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IHlDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.HlRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

/** A series of a high-low data series: the points' y values, with the high and low of each kept point. */
public abstract class HlRenderableSeriesBase extends XyRenderableSeriesBase {
    protected HlRenderableSeriesBase(HlRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public boolean isOfValidType(IDataSeries dataSeries) {
        // The cast in internalUpdateRenderPassData assumes a series that passes this check.
        return dataSeries instanceof IHlDataSeries;
    }

    @Override
    public void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode,
                                             IPointResamplerFactory pointResamplerFactory) throws Exception {
        super.internalUpdateRenderPassData(renderPassData, dataSeries, resamplingMode, pointResamplerFactory);
        final HlRenderPassData rpd = (HlRenderPassData) renderPassData;
        final IHlDataSeries<?, ?> hlDataSeries = (IHlDataSeries<?, ?>) dataSeries;
        // Values are read at rpd.indices, so highValues and lowValues line up with the kept
        // points. For example, indices 0, 5 and 9 yield the highs and lows of exactly those three
        // points.
        hlDataSeries.getHighValues().getDoubleValues(rpd.highValues, rpd.indices);
        hlDataSeries.getLowValues().getDoubleValues(rpd.lowValues, rpd.indices);
    }
}
