package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

/**
 * The points of a series in one render pass: data x values with their pixel x coordinates, the
 * indices of the points in the data series, and the calculators that converted them.
 */
public abstract class XSeriesRenderPassData extends RenderPassDataBase {
    public final DoubleValues xValues = new DoubleValues();
    public final FloatValues xCoords = new FloatValues();
    public final IntegerValues indices = new IntegerValues();

    private ICoordinateCalculator xCoordinateCalculator;
    private ICoordinateCalculator yCoordinateCalculator;
    private boolean isVerticalChart;

    public final int pointsCount() {
        return xCoords.size();
    }

    public final ICoordinateCalculator getXCoordinateCalculator() {
        return xCoordinateCalculator;
    }

    public final ICoordinateCalculator getYCoordinateCalculator() {
        return yCoordinateCalculator;
    }

    public final boolean isVerticalChart() {
        return isVerticalChart;
    }

    /** Sets the calculators of this pass; a horizontal y axis makes the chart vertical. */
    public void setCoordinateCalculators(ICoordinateCalculator xCalculator, ICoordinateCalculator yCalculator) {
        this.xCoordinateCalculator = xCalculator;
        this.yCoordinateCalculator = yCalculator;
        this.isVerticalChart = yCalculator != null && yCalculator.isHorizontalAxisCalculator();
    }

    @Override
    public void clear() {
        xValues.clear();
        xCoords.clear();
        indices.clear();
    }
}
