/*
 * Formats date-axis labels and cursor labels through two separately configured date formats.
 * update copies the axis's text and cursor patterns into them. Every format call and pattern
 * change locks the wrapper it uses, so a label is never produced while that wrapper's pattern is
 * being replaced.
 */
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.DateAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateLabelFormatter implements ILabelFormatter<DateAxis> {
    private final DateFormatWrapper cursorLabelFormatter;
    private final DateFormatWrapper labelFormatter;

    public DateLabelFormatter() {
        // Both formats start as day, short month and year in the default locale until update
        // replaces their patterns.
        this(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()), new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()));
    }

    public DateLabelFormatter(SimpleDateFormat labelFormatter, SimpleDateFormat cursorLabelFormatter) {
        this.labelFormatter = new DateFormatWrapper(labelFormatter);
        this.cursorLabelFormatter = new DateFormatWrapper(cursorLabelFormatter);
    }

    public DateLabelFormatter(Locale locale, TimeZone timeZone) {
        // Builds both formats through DateFormatFactory for the given locale and time zone.
        this(DateFormatFactory.createDateFormat("dd MMM yyyy", locale, timeZone), DateFormatFactory.createDateFormat("dd MMM yyyy", locale, timeZone));
    }

    @Override
    public CharSequence formatCursorLabel(Comparable value) {
        CharSequence formatDate;
        // Each wrapper is its own lock, so label and cursor formatting can run in parallel.
        synchronized (this.cursorLabelFormatter) {
            formatDate = this.cursorLabelFormatter.formatDate(ComparableUtil.toDate(value));
        }
        return formatDate;
    }

    @Override
    public CharSequence formatLabel(Comparable value) {
        CharSequence formatDate;
        synchronized (this.labelFormatter) {
            formatDate = this.labelFormatter.formatDate(ComparableUtil.toDate(value));
        }
        return formatDate;
    }

    @Override
    public void update(DateAxis axis) {
        String textFormatting = axis.getTextFormatting();
        String cursorTextFormatting = axis.getCursorTextFormatting();
        // An empty label pattern becomes dd MMM yyyy. An empty cursor pattern copies the label
        // pattern after that fallback, so label HH:mm with no cursor pattern gives HH:mm for both.
        if (StringUtil.isNullOrEmpty(textFormatting)) {
            textFormatting = "dd MMM yyyy";
        }
        if (StringUtil.isNullOrEmpty(cursorTextFormatting)) {
            cursorTextFormatting = textFormatting;
        }
        synchronized (this.labelFormatter) {
            this.labelFormatter.setPattern(textFormatting);
        }
        synchronized (this.cursorLabelFormatter) {
            this.cursorLabelFormatter.setPattern(cursorTextFormatting);
        }
    }
}
