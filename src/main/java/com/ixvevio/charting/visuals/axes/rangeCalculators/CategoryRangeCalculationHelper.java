/*
 * Computes the X data range for an axis whose points sit at integer indices. The range spans from
 * -0.5 to count − 0.5 of the first matching series, which leaves half a unit either side of each
 * index. Use as a Y helper is refused: the Y update throws, and so does the X update when the axis
 * is not an X axis.
 */
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.numerics.math.GenericMathFactory;

import java.security.InvalidParameterException;

public class CategoryRangeCalculationHelper extends RangeCalculationHelperBase<Double> {

    public CategoryRangeCalculationHelper() {
        super(new DoubleRange(), new DoubleRange(), GenericMathFactory.DOUBLE_MATH);
    }

    @Override
    public void updateXDataRange(final RenderableSeriesCollection renderableSeries) {
        // Checked on every X update, so attaching this helper to a Y axis fails at the first range
        // calculation.
        if (!axis.isXAxis()) {
            throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
        }

        // Reset to NaN (undefined) first, so the range stays undefined when no series matches or
        // the matching series has no values.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);

        final String axisId = axis.getAxisId();

        // Only the first visible, updatable series bound to this axis id is used; later series are
        // ignored even if they hold more points.
        final IRenderableSeries rs = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(),
                new Predicate<IRenderableSeries>() {
                    @Override
                    public boolean select(IRenderableSeries series) {
                        return acceptSeries(series);
                    }

                    public boolean acceptSeries(IRenderableSeries renderableSeries) {
                        return isValidSeriesForXAxis(renderableSeries, axisId);
                    }
                });

        if (rs != null) {
            IDataSeries dataSeries = rs.getDataSeries();

            if (dataSeries != null && dataSeries.getHasValues()) {
                // Example: a series with 4 points gives [-0.5, 3.5], placing indices 0 to 3 at the
                // centres of equal slots.
                dataRange.setMinMax(-0.5d, dataSeries.getCount() - 0.5d);
            }
        }
    }

    @Override
    public void updateYDataRange(final RenderableSeriesCollection renderableSeries) {
        // Always throws, since category ranges are defined only along X.
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }
}
