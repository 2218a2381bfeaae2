/*
 * Asks the factory for the point resampler that matches the data series' x and y types and runs it
 * once, so the reduced points of the current render pass are written into output.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;
import com.ixvevio.data.numerics.pointresamplers.IPointResamplerFactory;

import java.util.List;

/** Runs the resampler of a data series' types over the points that a render pass shows. */
final class SeriesResampling {
    private SeriesResampling() {
    }

    static void resample(Point2DSeries output, XSeriesRenderPassData rpd, List<?> xValues, List<?> yValues, ResamplingMode resamplingMode,
                         IDataSeries<?, ?> dataSeries, IPointResamplerFactory factory) {
        final ICoordinateCalculator xCalculator = rpd.getXCoordinateCalculator();
        // The resampler gets the data index range of the pass (xPointRange), whether the x axis is
        // a category axis, the data series' sort and spacing flags, and the visible x range with
        // its viewport size in pixels, which is what it needs to keep a few points per pixel
        // column.
        factory.get(dataSeries.getXType(), dataSeries.getYType()).execute(output, xValues, yValues, resamplingMode, rpd.xPointRange,
                xCalculator.isCategoryAxisCalculator(), dataSeries.isDataSortedAscending(), dataSeries.isDataEvenlySpaced(),
                xCalculator.getViewportDimension(), xCalculator.getMinAsDouble(), xCalculator.getMaxAsDouble());
    }
}
