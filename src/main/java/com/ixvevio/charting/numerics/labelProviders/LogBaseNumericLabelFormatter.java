/*
 * Formats logarithmic-axis labels as a mantissa times the base raised to a superscript exponent.
 * update reads the base and the axis's text and cursor patterns, splitting each pattern at its
 * exponent letter into a mantissa pattern and an exponent pattern. formatLabel and
 * formatCursorLabel then use the matching pair, so update must run before any formatting.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.LogarithmicNumericAxis;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.core.utility.DoubleUtil;

public class LogBaseNumericLabelFormatter implements ILabelFormatter<LogarithmicNumericAxis> {
    /**
     * indexOfExponent checks e before E, so a pattern containing both splits at the first e.
     */
    private static char[] exponentChars = {'e', 'E'};
    private String baseLabel;
    /**
     * Formats the base with no decimals, so 10 shows as 10 and 2 as 2.
     */
    private final NumberFormatWrapper baseFormatter = new NumberFormatWrapper("0");
    private final NumberFormatWrapper cursorExponentFormatter = new NumberFormatWrapper();
    private final NumberFormatWrapper cursorMantissaFormatter = new NumberFormatWrapper();
    private final NumberFormatWrapper exponentFormatter = new NumberFormatWrapper();
    private double logBase;
    private final NumberFormatWrapper mantissaFormatter = new NumberFormatWrapper();

    private static int indexOfExponent(String str) {
        for (char c : exponentChars) {
            int index = str.indexOf(c);
            if (index != -1) {
                return index;
            }
        }
        return -1;
    }

    /**
     * The exponent is the floored logarithm of |x| (rounded to 10 decimals first), so 1000 in
     * base 10 gives mantissa 1 and exponent 3, shown as "1x10" with a superscript 3.
     */
    private static CharSequence formatLogLabel(Comparable value, NumberFormatWrapper mantissa, NumberFormatWrapper exponent, double logBase, String baseLabel) {
        double x = ComparableUtil.toDouble(value);
        // Rounding first stops a logarithm that lands just under a whole number, as with 1000 in
        // base 10, from flooring one power too low.
        double baseExponent = Math.floor(DoubleUtil.round(DoubleUtil.log(Math.abs(x), logBase), 10));
        String mantissaText = mantissa.format(x / Math.pow(logBase, baseExponent)) + "x";
        String exponentText = exponent.format(baseExponent);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(mantissaText).append(baseLabel).append(exponentText);
        // render the exponent as superscript after the base
        sb.setSpan(new SuperscriptSpan(), mantissaText.length() + baseLabel.length(), mantissaText.length() + baseLabel.length() + exponentText.length(), 33);
        return sb;
    }

    /**
     * The format must contain e or E; with neither, indexOfExponent returns -1 and substring
     * throws. Example: 0.0E+0 gives mantissa pattern 0.0 and exponent pattern +0.
     */
    private static void configureFormatters(String format, NumberFormatWrapper mantissa, NumberFormatWrapper exponent) {
        int exponentIndex = indexOfExponent(format);
        String mantissaFormat = format.substring(0, exponentIndex);
        String exponentFormat = format.substring(exponentIndex + 1);
        mantissa.setPattern(mantissaFormat);
        if (exponentFormat.startsWith("+")) {
            // A leading + turns into a positive;negative pattern pair, so +0 becomes +0;-0 and
            // negative exponents carry - where positive ones carry +.
            exponentFormat = String.format("%s;%s", exponentFormat, exponentFormat.replace('+', '-'));
        }
        exponent.setPattern(exponentFormat);
    }

    @Override
    public CharSequence formatCursorLabel(Comparable dataValue) {
        return formatLogLabel(dataValue, this.cursorMantissaFormatter, this.cursorExponentFormatter, this.logBase, this.baseLabel);
    }

    @Override
    public CharSequence formatLabel(Comparable dataValue) {
        return formatLogLabel(dataValue, this.mantissaFormatter, this.exponentFormatter, this.logBase, this.baseLabel);
    }

    @Override
    public void update(LogarithmicNumericAxis axis) {
        this.logBase = axis.getLogarithmicBase();
        // A base exactly equal to Math.E is labelled E; any other base uses the whole-number
        // formatter.
        this.baseLabel = Double.compare(this.logBase, Math.E) == 0 ? "E" : this.baseFormatter.format(this.logBase);
        configureFormatters(axis.getTextFormatting(), this.mantissaFormatter, this.exponentFormatter);
        configureFormatters(axis.getCursorTextFormatting(), this.cursorMantissaFormatter, this.cursorExponentFormatter);
    }
}
