/*
 * Carries out drawing calls on one Android canvas. Line and polygon calls read x, y pairs from a
 * flat float array. Fill calls let the brush fit itself to the shape's bounds first, and clip
 * changes last until the matching restore.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.core.common.Action1;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.ITexture2D;

/** Draws onto an Android canvas, in a viewport whose top left corner is the canvas origin. */
public final class CanvasRenderContext2D implements IRenderContext2D {
    private final Canvas canvas;
    /**
     * The viewport size is only reported to callers; drawing is not limited to it here.
     */
    private final int viewportWidth;
    private final int viewportHeight;

    public CanvasRenderContext2D(Canvas canvas, int viewportWidth, int viewportHeight) {
        this.canvas = canvas;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    @Override
    public int getViewportWidth() {
        return viewportWidth;
    }

    @Override
    public int getViewportHeight() {
        return viewportHeight;
    }

    @Override
    public void drawLines(float[] points, int start, int count, IPen2D pen) {
        // Each step takes four floats; with count 10, two lines are drawn and the last two floats
        // are ignored.
        for (int i = start; i + 3 < start + count; i += 4) {
            canvas.drawLine(points[i], points[i + 1], points[i + 2], points[i + 3], pen.getPaint());
        }
    }

    @Override
    public void drawLinesStrip(float[] points, int start, int count, IPen2D pen) {
        // Steps by one point so each segment starts where the last ended: count 6 draws p0 to p1
        // and p1 to p2.
        for (int i = start; i + 3 < start + count; i += 2) {
            canvas.drawLine(points[i], points[i + 1], points[i + 2], points[i + 3], pen.getPaint());
        }
    }

    @Override
    public void fillRect(float left, float top, float right, float bottom, IBrush2D brush) {
        brush.fitTo(left, top, right, bottom);
        canvas.drawRect(left, top, right, bottom, brush.getPaint());
    }

    @Override
    public void save() {
        canvas.save();
    }

    @Override
    public void restore() {
        canvas.restore();
    }

    @Override
    public void setClipRect(float left, float top, float right, float bottom) {
        // Canvas.clipRect intersects with the current clip, so clips only shrink until restore.
        canvas.clipRect(left, top, right, bottom);
    }

    @Override
    public void fillPolygon(float[] points, int start, int count, IBrush2D brush) {
        // Fewer than six floats is fewer than three points, which encloses no area.
        if (count < 6) {
            return;
        }
        final android.graphics.Path path = new android.graphics.Path();
        path.moveTo(points[start], points[start + 1]);
        for (int i = start + 2; i + 1 < start + count; i += 2) {
            path.lineTo(points[i], points[i + 1]);
        }
        path.close();
        final android.graphics.RectF bounds = new android.graphics.RectF();
        // The exact bounds let a per-primitive brush spread its gradient over the polygon itself.
        path.computeBounds(bounds, true);
        brush.fitTo(bounds.left, bounds.top, bounds.right, bounds.bottom);
        canvas.drawPath(path, brush.getPaint());
    }

    @Override
    public void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> drawAction) {
        // Draws into the texture only; showing it on this canvas takes a later drawTexture.
        drawAction.execute(texture.getCanvas());
    }

    @Override
    public void drawTexture(ITexture2D texture, float left, float top, float right, float bottom) {
        // A null source rectangle scales the whole bitmap into the target, whose edges are
        // truncated to whole pixels.
        canvas.drawBitmap(texture.getBitmap(), null, new Rect((int) left, (int) top, (int) right, (int) bottom), null);
    }
}
