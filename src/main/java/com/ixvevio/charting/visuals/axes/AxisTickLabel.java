package com.ixvevio.charting.visuals.axes;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.List;

/** The laid out text of one tick label with the margins and gravity of its style. */
public final class AxisTickLabel {
    private final StaticLayout textLayout;
    private final AxisTickLabelStyle style;
    private final float textWidth;

    private AxisTickLabel(StaticLayout textLayout, float textWidth, AxisTickLabelStyle style) {
        this.textLayout = textLayout;
        this.textWidth = textWidth;
        this.style = style;
    }

    public static AxisTickLabel create(CharSequence text, TextPaint textPaint, AxisTickLabelStyle style) {
        final float width = Layout.getDesiredWidth(text, textPaint);
        final StaticLayout layout = new StaticLayout(text, new TextPaint(textPaint), (int) Math.ceil(width),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        return new AxisTickLabel(layout, width, style);
    }

    public static void clearTickLabels(List<AxisTickLabel> tickLabels) {
        tickLabels.clear();
    }

    public StaticLayout getTextLayout() {
        return textLayout;
    }

    public float getTextWidth() {
        return textWidth;
    }

    public float getTextHeight() {
        return textLayout.getHeight();
    }

    /** Text width with the left and right margins. */
    public float getWidth() {
        return textWidth + style.getLeftMargin() + style.getRightMargin();
    }

    /** Text height with the top and bottom margins. */
    public float getHeight() {
        return getTextHeight() + style.getTopMargin() + style.getBottomMargin();
    }

    public int getGravity() {
        return style.getGravity();
    }

    public int getLeftMargin() {
        return style.getLeftMargin();
    }

    public int getTopMargin() {
        return style.getTopMargin();
    }

    public int getRightMargin() {
        return style.getRightMargin();
    }

    public int getBottomMargin() {
        return style.getBottomMargin();
    }
}
