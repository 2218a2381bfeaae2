/*
 * Something the layout manager places in a rectangle, which then reports that rectangle and its
 * size back.
 */
package com.ixvevio.charting.layoutManagers;

import android.graphics.Rect;

/** An element that the chart's layout manager places in a rectangle. */
public interface ILayoutable {
    Rect getLayoutRect();

    int getLayoutWidth();

    int getLayoutHeight();

    void layoutArea(int left, int top, int right, int bottom);
}
