/*
 * An axis over Date values. It defaults to a visible range of DateIntervalUtil.fromDays(1d) either
 * side of the creation time, uses weak values for the label format and for 5 minors per major, and
 * installs date tick, label and range helpers. Zoom limits are given as Long and checked against
 * the span of a range.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.DateTickProvider;
import com.ixvevio.charting.visuals.axes.rangeCalculators.DateRangeCalculationHelper;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

import java.util.Date;

public class DateAxis extends AxisBase<Date>
{
    public static final String DEFAULT_TEXT_FORMATTING = "dd MMM yyyy";

    public DateAxis(Context context)
    {
        this(createDefaultRange(), new AxisModifierSurface(context));
    }

    public DateAxis(IRange<Date> defaultVisibleRange, IAxisModifierSurface modifierSurface)
    {
        super(defaultVisibleRange, modifierSurface);

        textFormattingProperty.setWeakValue(DEFAULT_TEXT_FORMATTING);
        minorsPerMajorProperty.setWeakValue(5);
        setTickProvider(new DateTickProvider());
        setLabelProvider(new DateLabelProvider());
        setRangeCalculationHelper(new DateRangeCalculationHelper());
    }

    private static DateRange createDefaultRange()
    {
        final Date now = new Date();
        // Both ends are computed from the same now, so the range is centred on a single instant.
        return new DateRange(new Date(now.getTime() - DateIntervalUtil.fromDays(1d)), new Date(now.getTime() + DateIntervalUtil.fromDays(1d)));
    }

    @Override
    public Class<Date> getType()
    {
        return Date.class;
    }

    @Override
    public Class<? extends IRange<Date>> getVisibleRangeType()
    {
        return DateRange.class;
    }

    @Override
    public Class<? extends Comparable> getZoomConstrainType()
    {
        return Long.class;
    }

    @Override
    public boolean isZoomConstrainSatisfied(IRange<Date> range)
    {
        final Comparable min = getMinimalZoomConstrain();
        final Comparable max = getMaximumZoomConstrain();

        // A null limit means no bound on that side. The range span, getDiff().getTime(), is
        // compared as a double with inclusive bounds: min 1000 and max 5000 accept a span of 1000
        // but reject 999.
        return (min == null || ComparableUtil.toDouble(range.getDiff().getTime()) >= ComparableUtil.toDouble(min)) &&
                (max == null || ComparableUtil.toDouble(range.getDiff().getTime()) <= ComparableUtil.toDouble(max));
    }
}
