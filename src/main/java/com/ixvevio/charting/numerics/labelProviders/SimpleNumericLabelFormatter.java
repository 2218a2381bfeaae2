package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.visuals.axes.NumericAxis;
import com.ixvevio.core.utility.ComparableUtil;

/** Formats numbers with the axis' text formatting (a DecimalFormat pattern). */
public class SimpleNumericLabelFormatter<T extends NumericAxis> implements ILabelFormatter<T> {
    private final NumberFormatWrapper labelFormat = new NumberFormatWrapper(NumericAxis.DEFAULT_TEXT_FORMATTING);
    private final NumberFormatWrapper cursorLabelFormat = new NumberFormatWrapper(NumericAxis.DEFAULT_CURSOR_TEXT_FORMATTING);

    @Override
    public CharSequence formatLabel(Comparable dataValue) {
        synchronized (labelFormat) {
            return labelFormat.format(ComparableUtil.toDouble(dataValue));
        }
    }

    @Override
    public CharSequence formatCursorLabel(Comparable dataValue) {
        synchronized (cursorLabelFormat) {
            return cursorLabelFormat.format(ComparableUtil.toDouble(dataValue));
        }
    }

    @Override
    public void update(T axis) {
        final String text = axis.getTextFormatting();
        final String cursorText = axis.getCursorTextFormatting();
        synchronized (labelFormat) {
            labelFormat.setPattern(text == null || text.isEmpty() ? NumericAxis.DEFAULT_TEXT_FORMATTING : text);
        }
        synchronized (cursorLabelFormat) {
            cursorLabelFormat.setPattern(cursorText == null || cursorText.isEmpty() ? NumericAxis.DEFAULT_CURSOR_TEXT_FORMATTING : cursorText);
        }
    }
}
