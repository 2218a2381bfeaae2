/*
 * Formats dates for a CategoryDateAxis, picking how much detail each label shows from the span of
 * dates on screen. update() must run before formatting. It reads the axis's visible index range,
 * maps both ends to dates through the axis's category label provider, and sets forcedDetail from
 * the result. formatLabel and formatCursorLabel then take a formatter from parallel pattern arrays
 * indexed by that detail level. A non-empty cursor text format on the axis overrides the
 * level-based cursor formatter.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.CategoryDateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DateIntervalUtil;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NumberUtil;
import com.ixvevio.core.utility.StringUtil;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.DoubleRange;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TradeChartAxisLabelFormatter implements ILabelFormatter<CategoryDateAxis> {
    /**
     * Both arrays are indexed by the detail level 0..3 from detailLevelFor: tick labels use the
     * short pattern and cursor labels the fuller pattern at the same index.
     */
    private static final String[] tickPatterns = { "yyyy", "MMM", "dd MMM", "HH:mm" };
    private static final String[] middlePatterns = { "MMM yyy", "yyy MMM", "dd MMM yyyy", "dd MMM HH:mm" };

    private final DateFormatWrapper cursorFormatter;
    private final DateFormatWrapper[] cursorFormatters;
    private final DateFormatWrapper[] labelFormatters;

    private boolean hasCursorFormat;
    private int forcedDetail;

    public TradeChartAxisLabelFormatter() {
        this(Locale.getDefault(), TimeZone.getDefault());
    }

    public TradeChartAxisLabelFormatter(final Locale locale, final TimeZone timeZone) {
        // Single mutable formatter whose pattern update() replaces whenever the axis supplies a
        // cursor text format.
        this.cursorFormatter = DateFormatFactory.create("dd MMM yyyy", locale, timeZone);
        this.cursorFormatters = DateFormatFactory.createAll(middlePatterns, locale, timeZone);
        this.labelFormatters = DateFormatFactory.createAll(tickPatterns, locale, timeZone);
    }

    /**
     * A forcedDetail of zero or more is used as is. A negative value picks 2 per date, or 1 for
     * axis labels when getDate() returns 1. Cursor labels never drop to 1.
     */
    private int detailLevelFor(final Date date, final boolean cursorLabel) {
        int detail = forcedDetail;

        if (detail < 0) {
            detail = 2;

            if (date.getDate() == 1 && !cursorLabel) {
                detail = 1;
            }
        }

        return detail;
    }

    @Override
    public CharSequence formatCursorLabel(final Comparable dataValue) {
        final Date date = ComparableUtil.toDate(dataValue);
        final DateFormatWrapper formatWrapper;

        // hasCursorFormat changes only in update(), so before the first update it is false and the
        // level-based cursor formatters are used.
        if (hasCursorFormat) {
            formatWrapper = cursorFormatter;
        } else {
            final int detailLevel = detailLevelFor(date, true);
            formatWrapper = cursorFormatters[detailLevel];
        }

        return formatWrapper.format(date);
    }

    @Override
    public CharSequence formatLabel(final Comparable dataValue) {
        final Date date = ComparableUtil.toDate(dataValue);
        final int detailLevel = detailLevelFor(date, false);
        return labelFormatters[detailLevel].format(date);
    }

    @Override
    public void update(final CategoryDateAxis axis) {
        // Starts at the finest level, 3. It stays there unless a defined range is long, or the bar
        // time frame is at least one day.
        forcedDetail = 3;

        final ICategoryLabelProvider labelProvider = Guard.instanceOfAndNotNull(axis.getLabelProvider(), ICategoryLabelProvider.class);
        final DoubleRange visibleRange = Guard.instanceOfAndNotNull(axis.getVisibleRange(), DoubleRange.class);

        // The visible range is in bar indices: floor and ceil widen it to whole indices, and the
        // clamp keeps both non-negative before the provider turns them into dates.
        final int min = (int) NumberUtil.constrain(Math.floor(visibleRange.getMin()), 0, Integer.MAX_VALUE);
        final int max = (int) NumberUtil.constrain(Math.ceil(visibleRange.getMax()), 0, Integer.MAX_VALUE);

        final Date minDate = ComparableUtil.toDate(labelProvider.transformIndexToData(min));
        final Date maxDate = ComparableUtil.toDate(labelProvider.transformIndexToData(max));

        final DateRange range = new DateRange(minDate, maxDate);

        if (range.getIsDefined()) {
            final long totalSeconds = range.getDiff().getTime();

            // A span over two years forces level 0. Otherwise, a span over 14 days or bars of a
            // day or longer give -1, which lets each date choose level 1 or 2 in detailLevelFor.
            if (totalSeconds > DateIntervalUtil.fromYears(2)) {
                forcedDetail = 0;
            } else if (totalSeconds > DateIntervalUtil.fromDays(14) || labelProvider.getBarTimeFrame() >= DateIntervalUtil.fromDays(1)) {
                forcedDetail = -1;
            }
        }

        final String cursorTextFormat = axis.getCursorTextFormatting();
        hasCursorFormat = !StringUtil.isNullOrEmpty(cursorTextFormat);

        if (hasCursorFormat) {
            // applyPattern changes the shared cursorFormatter, so the last axis passed to update()
            // decides the cursor pattern for every later call.
            cursorFormatter.applyPattern(cursorTextFormat);
        }
    }
}
