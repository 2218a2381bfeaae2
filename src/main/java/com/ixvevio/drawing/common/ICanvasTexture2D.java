/*
 * Texture whose bitmap is drawn into through its own canvas.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;

/** A texture that is drawn into through a canvas. */
public interface ICanvasTexture2D extends ITexture2D {
    Canvas getCanvas();
}
