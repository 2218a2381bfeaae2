/*
 * Makes a pen's stroke colour come from a brush style.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

/** A pen whose stroke is painted with a brush (gradient or texture). */
public abstract class BrushPenStyle<TBrush extends BrushStyle> extends PenStyle {
    private final TBrush brush;

    protected BrushPenStyle(TBrush brush, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(antiAliasing, thickness, strokeDashArray);
        this.brush = brush;
    }

    @Override
    protected final boolean hasVisibleColor() {
        return brush != null && brush.isVisible();
    }

    @Override
    protected final void initColor(Paint paint, float left, float top, float right, float bottom) {
        // Calls initShader rather than the brush's initPaint, so the stroke style, width and
        // antialiasing set by PenStyle stay.
        brush.initShader(paint, left, top, right, bottom);
    }

    @Override
    public final int getColor() {
        // A null brush gives 0, transparent black.
        return brush == null ? 0 : brush.getColor();
    }
}
