/*
 * Contract between a drawing view and the chart: the view calls its Renderer with each frame's
 * canvas and size, and invalidateElement requests another frame.
 */
package com.ixvevio.charting.visuals.rendering;

import android.graphics.Canvas;

/** The view that a chart surface draws its frames in (implementations are views). */
public interface IRenderSurface {
    interface Renderer {
        /** Draws one frame onto canvas, a viewport of the given size. */
        void onDraw(Canvas canvas, int width, int height);
    }

    void setRenderer(Renderer renderer);

    /** Asks for a new frame. */
    void invalidateElement();
}
