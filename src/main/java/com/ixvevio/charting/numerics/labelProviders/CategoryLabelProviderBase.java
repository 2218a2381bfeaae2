/*
 * Labels a category axis, where axis values are positions in the x-value list rather than data
 * values. Each label or cursor request rounds the position to an index, looks up the x value at
 * that index, and hands the value to the inherited formatter. update reloads the x values and
 * their math from the first renderable series on this axis and recomputes the bar time frame
 * through the subclass. It then lets the base class reconfigure the formatter and rebuild the tick
 * labels.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.model.dataSeries.IXDataSeriesValues;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.CategoryAxisBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.common.Predicate;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;
import java.util.Objects;

public abstract class CategoryLabelProviderBase<T extends CategoryAxisBase> extends FormatterLabelProviderBase<T> implements ICategoryLabelProvider {
    private double barTimeFrame;
    /**
     * xValues and xMath stay null until loadXDataSeries finds a matching series with data. A later
     * load that finds none keeps the previous values.
     */
    private IMath xMath;
    private ISmartList xValues;

    public CategoryLabelProviderBase(Class<T> axisCls, ILabelFormatter<T> formatter) {
        super(axisCls, formatter);
    }

    private double getDataValueForIndex(int index) {
        return transformIndexToDataInternal(index, this.xValues, this.xMath);
    }

    private void loadXDataSeries(T categoryAxis) {
        final String axisId;
        IIxveVioSurface parentSurface = categoryAxis.getParentSurface();
        // Without a surface or a series list, nothing is loaded.
        if (parentSurface != null && parentSurface.getRenderableSeries() != null) {
            axisId = categoryAxis.getAxisId();
            // first renderable series bound to this axis supplies the x values
            IRenderableSeries renderableSeries = ListUtil.firstOrDefault(parentSurface.getRenderableSeries(), new Predicate<IRenderableSeries>() {
                @Override
                public boolean select(IRenderableSeries series) {
                    return Objects.equals(series.getXAxisId(), axisId);
                }
            });
            // A matching series without a data series leaves the previous x values in place.
            if (renderableSeries != null && renderableSeries.hasDataSeries()) {
                IXDataSeriesValues dataSeries = (IXDataSeriesValues) renderableSeries.getDataSeries();
                this.xValues = dataSeries.getXValues();
                this.xMath = dataSeries.getXMath();
            }
        }
    }

    public abstract <TValue extends Comparable<TValue>> double updateBarTimeFrame(T axis, ISmartList<TValue> xValues, IMath<TValue> xMath);

    @Override
    public CharSequence formatCursorLabel(Comparable value) {
        // Example: a cursor at 2.6 rounds to index 3, and one at -0.4 rounds to index 0.
        return super.formatCursorLabel(getDataValueForIndex((int) Math.round(ComparableUtil.toDouble(value))));
    }

    @Override
    public CharSequence formatLabel(Comparable formattedValue) {
        // Ticks go through the same rounding and clamping, so a tick at 7 on a five-value list
        // shows the x value at index 4.
        return super.formatLabel(getDataValueForIndex((int) Math.round(ComparableUtil.toDouble(formattedValue))));
    }

    @Override
    public final double getBarTimeFrame() {
        return this.barTimeFrame;
    }

    @Override
    public final int transformDataToIndex(Date date) {
        // Uses Nearest search. The date becomes its millisecond time, which xMath converts to the
        // x type before the lookup.
        return transformDataToIndexInternal(date.getTime(), SearchMode.Nearest, this.xValues, this.xMath);
    }

    @Override
    public final int transformDataToIndex(Date date, SearchMode searchMode) {
        return transformDataToIndexInternal(date.getTime(), searchMode, this.xValues, this.xMath);
    }

    public <TDataValue extends Comparable<TDataValue>> int transformDataToIndexInternal(double value, SearchMode searchMode, ISmartList<TDataValue> values, IMath<TDataValue> math) {
        return values.findIndex(math.fromDouble(value), searchMode);
    }

    @Override
    public final Date transformIndexToData(int index) {
        double dataValue = getDataValueForIndex(index);
        // Fractional milliseconds are dropped by longValue.
        return new Date(Double.valueOf(dataValue).longValue());
    }

    public <TDataValue extends Comparable<TDataValue>> double transformIndexToDataInternal(int index, ISmartList<TDataValue> values, IMath<TDataValue> math) {
        // The index is clamped to 0..size-1, so index 10 with 5 values reads index 4.
        return math.toDouble(values.get(NumberUtil.constrain(index, 0, values.size() - 1)));
    }

    @Override
    public void update() {
        T axis = this.axis;
        // The x values must be loaded before super.update, which rebuilds tick labels through
        // formatLabel and so reads them.
        loadXDataSeries(axis);
        // The subclass gets the freshly loaded values, and its result is what getBarTimeFrame
        // returns until the next update.
        this.barTimeFrame = updateBarTimeFrame(axis, this.xValues, this.xMath);
        super.update();
    }
}
