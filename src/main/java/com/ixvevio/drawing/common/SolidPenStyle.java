/*
 * Strokes with one ARGB colour and lends its colour setup to solid brushes.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;

public final class SolidPenStyle extends PenStyle {
    /**
     * Opaque white, one pixel wide, antialiased, without dashes.
     */
    public static final SolidPenStyle DEFAULT_PEN_STYLE = new SolidPenStyle(0xFFFFFFFF, true, 1f, null);

    public final int color;

    public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(antiAliasing, thickness, strokeDashArray);
        this.color = color;
    }

    @Override
    protected boolean hasVisibleColor() {
        return Color.alpha(color) != 0;
    }
    @Override
    protected void initColor(Paint paint, float left, float top, float right, float bottom) {
        applySolidColor(paint, color);
    }

    static void applySolidColor(Paint paint, int color) {
        // A shader would override the colour, so a paint that held a gradient or texture must lose
        // it first.
        paint.setShader(null);
        paint.setColor(color);
    }

    @Override
    public int getColor() {
        return color;
    }
}
