/*
 * Sets up fills: initPaint sets fill mode and antialiasing, then the subclass sets a colour or
 * shader for the area's bounds.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

/** How an area is filled. */
public abstract class BrushStyle extends Style {

    /** Sets the paint's colour or shader for an area with the given bounds. */
    protected abstract void initShader(Paint paint, float left, float top, float right, float bottom);

    public final void initPaint(Paint paint, float left, float top, float right, float bottom) {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        initShader(paint, left, top, right, bottom);
    }

    /**
     * One representative colour; brush pens report it as theirs.
     */
    public abstract int getColor();
}
