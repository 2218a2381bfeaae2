/*
 * Stroke handle: a ready paint and the thickness it strokes.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

/** A pen made by an asset manager from a PenStyle, ready to stroke with. */
public interface IPen2D {
    Paint getPaint();

    float getStrokeThickness();
}
