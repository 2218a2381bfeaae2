/*
 * Drawing target for one frame. Callers pair save with restore around clip changes, and may draw
 * into a canvas texture first, then place it with drawTexture.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;

import com.ixvevio.core.common.Action1;

/** Where a frame is drawn: a viewport with line, rectangle and texture drawing. */
public interface IRenderContext2D {
    int getViewportWidth();

    int getViewportHeight();

    /** Draws count/4 lines whose x0, y0, x1, y1 follow each other in points from start. */
    void drawLines(float[] points, int start, int count, IPen2D pen);

    /** Draws a polyline through count/2 points (x, y pairs) from start. */
    void drawLinesStrip(float[] points, int start, int count, IPen2D pen);

    /**
     * The brush may re-fit its gradient or texture to these bounds before filling.
     */
    void fillRect(float left, float top, float right, float bottom, IBrush2D brush);

    /** Lets drawAction draw into the texture's canvas. */
    void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawAction);

    /**
     * Scales the whole texture into the rectangle.
     */
    void drawTexture(ITexture2D texture, float left, float top, float right, float bottom);

    /** Saves the clip (and transform) for a later restore. */
    void save();

    /**
     * Undoes the clip and transform back to the matching save.
     */
    void restore();

    /** Limits drawing to the rectangle until the next restore. */
    void setClipRect(float left, float top, float right, float bottom);

    /** Fills a closed polygon through count/2 points (x, y pairs) from start. */
    void fillPolygon(float[] points, int start, int count, IBrush2D brush);
}
