/*
 * Turns the text from SimpleNumericLabelFormatter into a label with a raised exponent. Both
 * formatCursorLabel and formatLabel take the superclass output and find its first 'e' or 'E'. They
 * rebuild it as a Spannable with everything after that character under a SuperscriptSpan. The
 * exponent character is kept, or replaced by "x10", according to the flag fixed at construction.
 */
package com.ixvevio.charting.numerics.labelProviders;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;

import com.ixvevio.charting.visuals.axes.NumericAxis;

/**
 * A scientific label formatter.
 */
public class ScientificNumericLabelFormatter<T extends NumericAxis> extends SimpleNumericLabelFormatter<T> {

    private final boolean useX10;

    /**
     * Creates an instance of the {@link ScientificNumericLabelFormatter}
     * @param useX10 - indicates if exponent should be formatted as 'x10' or with the scientific character i.e. 'e'
     */
    public ScientificNumericLabelFormatter(final boolean useX10) {
        this.useX10 = useX10;
    }

    /**
     * Linear scan that returns the position of the first 'e' or 'E', or -1 when there is none, so
     * plain labels pass through superscriptExponent unchanged.
     */
    private static int indexOfExponent(final CharSequence value) {
        final int length = value.length();

        for (int i = 0; i < length; i++) {
            final char ch = value.charAt(i);

            if (ch == 'e' || ch == 'E') {
                return i;
            }
        }

        return -1;
    }

    private static CharSequence superscriptExponent(final CharSequence value, final boolean useX10) {
        final int index = indexOfExponent(value);

        if(index == -1) {
            return value;
        }

        final SpannableStringBuilder result = new SpannableStringBuilder();

        // The exponent character itself is dropped from both halves: left ends just before it and
        // right starts just after it.
        final CharSequence left = value.subSequence(0, index);
        final CharSequence right = value.subSequence(index + 1, value.length());

        final String exponentChar = useX10 ? "x10" : String.valueOf(value.charAt(index));
        final Object exponentSpan = new SuperscriptSpan();

        result.append(left)
                .append(exponentChar)
                .append(right);

        // For "1.5E3" with useX10 true, left is "1.5" and right is "3", so the result is "1.5x103"
        // and the span runs from 6 to 7, covering only the final "3".
        final int start = left.length() + exponentChar.length();
        final int end = start + right.length();

        // SPAN_EXCLUSIVE_EXCLUSIVE stops the superscript from spreading to text later inserted at
        // either edge of the exponent.
        result.setSpan(exponentSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return result;
    }

    @Override
    public CharSequence formatCursorLabel(final Comparable dataValue) {
        final CharSequence labelText = super.formatCursorLabel(dataValue);
        return superscriptExponent(labelText, useX10);
    }

    @Override
    public CharSequence formatLabel(final Comparable dataValue) {
        final CharSequence labelText = super.formatLabel(dataValue);
        return superscriptExponent(labelText, useX10);
    }
}
