package com.ixvevio.data.numerics.pointresamplers;

import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.Point2DSeries;
import com.ixvevio.data.numerics.ResamplingMode;

import java.util.List;

/**
 * Reduces the points of a data series in an index range to at most a few per pixel column of the
 * viewport, writing x, y and data index of each kept point into the output series.
 */
public interface IPointResampler {
    /**
     * @param isCategoryAxis x of a point is its index rather than its x value
     * @param viewportWidth pixel columns that the x range xMin..xMax spreads over
     */
    void execute(Point2DSeries output, List<?> xValues, List<?> yValues, ResamplingMode resamplingMode, IndexRange pointRange,
                 boolean isCategoryAxis, boolean isDataSortedAscending, boolean isDataEvenlySpaced, int viewportWidth,
                 double xMin, double xMax);
}
