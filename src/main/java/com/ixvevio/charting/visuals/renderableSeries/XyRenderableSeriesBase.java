/*
 * Base for series drawn from an IXyDataSeries. isOfValidType accepts only xy data series, and that
 * is what makes the casts in internalUpdateRenderPassData hold. During an update, the points the
 * pass shows are produced by SeriesResampling, which runs the type-specific resampler over the
 * data series' x and y lists into the pass's xValues, yValues and indices. The pixel coordinates
 * come later, from computeCoordinates, when the pass's update ends.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.IHitProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.INearestPointProvider;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

/**
 * A series of an xy data series: its render pass takes the points within the visible x range,
 * reduced per pixel column by the resampling mode.
 */
public abstract class XyRenderableSeriesBase extends BaseRenderableSeries {
    protected XyRenderableSeriesBase(XyRenderPassData renderPassData, IHitProvider hitProvider, INearestPointProvider nearestPointProvider) {
        super(renderPassData, hitProvider, nearestPointProvider);
    }

    @Override
    public boolean isOfValidType(IDataSeries dataSeries) {
        // Any other kind of data series is refused, so internalUpdateRenderPassData can cast it.
        return dataSeries instanceof IXyDataSeries;
    }

    @Override
    public void internalUpdateRenderPassData(ISeriesRenderPassData renderPassData, IDataSeries<?, ?> dataSeries, ResamplingMode resamplingMode,
                                             IPointResamplerFactory pointResamplerFactory) throws Exception {
        // The constructor only accepts XyRenderPassData, so this cast holds for the data the
        // series was built with.
        final XyRenderPassData rpd = (XyRenderPassData) renderPassData;
        final IXyDataSeries<?, ?> xyDataSeries = (IXyDataSeries<?, ?>) dataSeries;
        // The output Point2DSeries is built over the pass's xValues, yValues and indices lists,
        // which receive the kept points with their data indices; rpd also supplies xPointRange and
        // the x calculator.
        SeriesResampling.resample(new Point2DSeries(rpd.xValues, rpd.yValues, rpd.indices), rpd, xyDataSeries.getXValues(),
                xyDataSeries.getYValues(), resamplingMode, dataSeries, pointResamplerFactory);
    }
}
