/*
 * Keeps the last rectangle handed to layoutArea and answers its width and height from it.
 */
package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

/** A rectangle of a chart that the layout manager places, such as the series area. */
public final class LayoutableArea implements ILayoutable {
    /**
     * One Rect per area, overwritten on every layout. getLayoutRect returns this object itself, so
     * a reference held by a caller sees later layouts.
     */
    private final Rect layoutRect = new Rect();

    @Override
    public Rect getLayoutRect() {
        return layoutRect;
    }

    @Override
    public int getLayoutWidth() {
        return layoutRect.width();
    }

    @Override
    public int getLayoutHeight() {
        return layoutRect.height();
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        layoutRect.set(left, top, right, bottom);
    }
}
