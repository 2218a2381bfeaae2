/*
 * Turns two corner points into a rectangle whose left is at most its right and whose top is at
 * most its bottom.
 */
package com.ixvevio.charting.utility;

import android.graphics.Rect;
import android.graphics.RectF;

public final class RectUtil {
    private RectUtil() {
    }

    /** Sets rect to the rectangle with the two given corners, in either order. */
    public static void updateRect(RectF rect, float x1, float y1, float x2, float y2) {
        rect.set(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2));
    }

    /** As above, for a pixel rectangle (corners rounded to whole pixels). */
    public static void updateRect(Rect rect, float x1, float y1, float x2, float y2) {
        // Math.round rounds halves up: corners (3.5, 2) and (1.2, 0.4) give left 1, top 0, right 4
        // and bottom 2.
        rect.set(Math.round(Math.min(x1, x2)), Math.round(Math.min(y1, y2)), Math.round(Math.max(x1, x2)), Math.round(Math.max(y1, y2)));
    }
}
