/*
 * Maps between bar indices and date values on a CategoryDateAxis and lets the axis extend beyond
 * the loaded data. Inside the data it defers to CategoryLabelProviderBase. Outside it, it
 * extrapolates linearly from the last point, one bar time frame per index. updateBarTimeFrame
 * takes that frame from the axis setting or, when the setting is negative, from the average
 * spacing of the x values.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.ISmartList;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.data.numerics.math.IMath;

import java.util.Date;

/**
 * A {@link com.ixvevio.charting.visuals.axes.CategoryDateAxis} label provider
 */
public class TradeChartAxisLabelProvider extends CategoryLabelProviderBase<CategoryDateAxis> {
    public TradeChartAxisLabelProvider() {
        this(new TradeChartAxisLabelFormatter());
    }

    public TradeChartAxisLabelProvider(final ILabelFormatter<CategoryDateAxis> labelFormatter) {
        super(CategoryDateAxis.class, labelFormatter);
    }

    @Override
    public <T extends Comparable<T>> int transformDataToIndexInternal(final double dataValue, final SearchMode searchMode, final ISmartList<T> xValues, final IMath<T> math) {
        // The base index stands unless the value lies after the last data point.
        int index = super.transformDataToIndexInternal(dataValue, searchMode, xValues, math);

        if (!ListUtil.isNullOrEmpty(xValues)) {
            final int lastIndex = xValues.size() - 1;

            final Date startDate = ComparableUtil.toDate(xValues.get(lastIndex));
            final Date endDate = new Date((long) dataValue);

            if (endDate.getTime() > startDate.getTime()) {
                // Counts whole bar frames past the last point. For example, with last index 9, a
                // frame of 60000 and a value 150000 past the last date, the step count 2.5 is
                // truncated and gives index 11.
                index = (int) ((endDate.getTime() - startDate.getTime()) / getBarTimeFrame() + lastIndex);
            }
        }

        return index;
    }

    @Override
    public <T extends Comparable<T>> double transformIndexToDataInternal(final int index, final ISmartList<T> xValues, final IMath<T> math) {
        double result;

        if (!ListUtil.isNullOrEmpty(xValues)) {
            final int size = xValues.size();

            // Indexes on either side of the data are extrapolated from the last point by (index -
            // size + 1) frames. With size 10, index 12 adds 3 frames and index -1 subtracts 10.
            if (index < 0 || index >= size) {
                final double startDateValue = super.transformIndexToDataInternal(size - 1, xValues, math);

                final double barTimeFrameOffset = getBarTimeFrame() * (index - size + 1);
                final Date startDate = ComparableUtil.toDate(startDateValue);

                result = startDate.getTime() + barTimeFrameOffset;
            } else {
                result = super.transformIndexToDataInternal(index, xValues, math);
            }
        } else {
            // With null or empty x values a fixed constant is returned and nothing is
            // extrapolated.
            result = 3.15555177599999E14;
        }

        return result;
    }

    @Override
    public <TValue extends Comparable<TValue>> double updateBarTimeFrame(final CategoryDateAxis axis, final ISmartList<TValue> xValues, final IMath<TValue> xMath) {
        final double barTimeFrame = axis.getBarTimeFrame();
        // A non-negative axis setting is converted with fromSeconds and returned as is.
        double resultBarTimeFrame = DateIntervalUtil.fromSeconds(barTimeFrame);

        if (barTimeFrame < 0) {
            if (xValues != null) {
                final int numberOfPoints = xValues.size();

                // Average spacing is (last - first) / (n - 1), and only for more than two points:
                // x values from 0 to 600000 over 11 points give 60000.
                if (numberOfPoints > 2) {
                    final double firstX = ComparableUtil.toDouble(xValues.get(0));
                    final double minStepDataValue = ComparableUtil.toDouble(xValues.get(numberOfPoints - 1));

                    resultBarTimeFrame = (minStepDataValue - firstX) / (numberOfPoints - 1);
                }
            }

            // The negated test also catches zero, negative and NaN spacing, falling back to
            // fromSeconds(60).
            if (!(resultBarTimeFrame > 0)) {
                resultBarTimeFrame = DateIntervalUtil.fromSeconds(60);
            }
        }

        return resultBarTimeFrame;
    }
}
