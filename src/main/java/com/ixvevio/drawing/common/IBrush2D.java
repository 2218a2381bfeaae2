/*
 * Fill handle: a paint to draw with, plus a hook that render contexts call with each shape's
 * bounds before filling.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

/** A brush made by an asset manager from a BrushStyle, ready to fill with. */
public interface IBrush2D {
    Paint getPaint();

    /**
     * Lays a gradient or texture out over the area about to be filled, when the brush maps per
     * primitive; a solid brush ignores it.
     */
    default void fitTo(float left, float top, float right, float bottom) {
    }
}
