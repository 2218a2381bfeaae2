/*
 * Fills with one ARGB colour, visible when its alpha is above zero, and shares the paint setup of
 * solid pens.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

public final class SolidBrushStyle extends BrushStyle {
    public final int color;

    public SolidBrushStyle(int color) {
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        return Color.alpha(color) != 0;
    }

    @Override
    protected void initShader(Paint paint, float left, float top, float right, float bottom) {
        SolidPenStyle.applySolidColor(paint, color);
    }

    @Override
    public int getColor() {
        return color;
    }
}
