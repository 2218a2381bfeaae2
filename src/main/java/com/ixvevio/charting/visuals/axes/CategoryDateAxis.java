/*
 * A category axis for date labels. It starts with a 0 to 10 visible range, weak values of "dd MMM
 * yyyy" for the label format and 3 minors per major, a category tick provider and a trade-chart
 * label provider. The bar time frame defaults to -1, and setting it invalidates the element
 * through the shared callback.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.TradeChartAxisLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.CategoryTickProvider;
import com.ixvevio.core.framework.SmartPropertyDouble;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class CategoryDateAxis extends CategoryAxisBase implements ICategoryDateAxis
{
    public static final String DEFAULT_TEXT_FORMATTING = "dd MMM yyyy";

    public final SmartPropertyDouble barTimeFrameProperty = new SmartPropertyDouble(invalidateElementCallback, -1d);

    public CategoryDateAxis(Context context)
    {
        this(new DoubleRange(0d, 10d), new AxisModifierSurface(context));
    }

    public CategoryDateAxis(IRange<Double> defaultVisibleRange, IAxisModifierSurface modifierSurface)
    {
        super(defaultVisibleRange, modifierSurface);

        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        minorsPerMajorProperty.setWeakValue(3);

        setTickProvider(new CategoryTickProvider());
        setLabelProvider(new TradeChartAxisLabelProvider());
    }

    @Override
    public double getBarTimeFrame()
    {
        return barTimeFrameProperty.getValue();
    }

    public void setBarTimeFrame(double value)
    {
        barTimeFrameProperty.setStrongValue(value);
    }
}
