package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** A decimal format whose pattern can change; formats with the default locale's symbols. */
public final class NumberFormatWrapper {
    private final DecimalFormat format = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.getDefault()));

    public NumberFormatWrapper() {
    }

    public NumberFormatWrapper(String pattern) {
        setPattern(pattern);
    }

    public void setPattern(String pattern) {
        format.applyPattern(pattern);
    }

    public String format(double value) {
        return format.format(value);
    }
}
