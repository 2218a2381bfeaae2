/*
 * Base for category axes over Double values: it installs the category range helper, builds
 * category coordinate calculators from the offset and scale, reports Double and DoubleRange as its
 * value and range types, and answers true to isCategoryAxis.
 */
package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.axes.rangeCalculators.CategoryRangeCalculationHelper;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public abstract class CategoryAxisBase extends AxisBase<Double>
{
    public CategoryAxisBase(IRange<Double> defaultVisibleRange, IAxisModifierSurface modifierSurface)
    {
        super(defaultVisibleRange, modifierSurface);
        setRangeCalculationHelper(new CategoryRangeCalculationHelper());
    }

    @Override
    public ICoordinateCalculator createCoordinateCalculator(AxisParams axisParams, double offset, double scale)
    {
        return CoordinateCalculatorFactory.createCategoryCalculator(axisParams, offset, scale);
    }

    @Override
    public Class<Double> getType()
    {
        return Double.class;
    }

    @Override
    public Class<? extends IRange<Double>> getVisibleRangeType()
    {
        return DoubleRange.class;
    }

    @Override
    public boolean isCategoryAxis()
    {
        return true;
    }
}
