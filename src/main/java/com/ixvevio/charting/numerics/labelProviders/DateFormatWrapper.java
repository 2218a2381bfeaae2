package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A date format whose pattern can change. */
public final class DateFormatWrapper {
    private final SimpleDateFormat format;

    public DateFormatWrapper(SimpleDateFormat format) {
        this.format = format;
    }

    public void setPattern(String pattern) {
        format.applyPattern(pattern);
    }

    public void applyPattern(String pattern) {
        setPattern(pattern);
    }

    public CharSequence format(Date date) {
        return format.format(date);
    }

    public CharSequence formatDate(Date date) {
        return format(date);
    }
}
