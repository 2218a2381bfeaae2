/*
 * Base for stroke styles: initPaint sets stroke mode, antialiasing, width and dashes, then lets
 * the subclass set a colour or shader for the bounds. isVisible lets callers skip pens that draw
 * nothing.
 */
package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** How a line is stroked: thickness, antialiasing, dashes, and (in subclasses) its colour. */
public abstract class PenStyle extends Style {
    public final boolean antiAliasing;
    public final float thickness;
    /**
     * Alternating on and off lengths, or null for a solid line.
     */
    public final float[] strokeDashArray;

    protected PenStyle(boolean antiAliasing, float thickness, float[] strokeDashArray) {
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
        this.strokeDashArray = strokeDashArray;
    }

    /** A pen draws when it has a positive thickness and a visible colour or shader. */
    @Override
    public boolean isVisible() {
        return thickness > 0 && hasVisibleColor();
    }

    protected abstract boolean hasVisibleColor();

    /** Sets colour or shader on paint for the given bounds. */
    protected abstract void initColor(Paint paint, float left, float top, float right, float bottom);

    /**
     * Uses unit bounds, as the asset manager does when making a pen.
     */
    public final void initPaint(Paint paint) {
        initPaint(paint, 0, 0, 1, 1);
    }

    public final void initPaint(Paint paint, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeWidth(thickness);
        // A dash pattern needs at least an on and an off length; otherwise the effect is cleared
        // so a reused paint does not keep old dashes.
        if (strokeDashArray != null && strokeDashArray.length >= 2) {
            paint.setPathEffect(new DashPathEffect(strokeDashArray, 0));
        } else {
            paint.setPathEffect(null);
        }
        initColor(paint, left, top, right, bottom);
    }

    /** The pen's colour; a gradient or texture pen gives its first colour. */
    public abstract int getColor();
}
