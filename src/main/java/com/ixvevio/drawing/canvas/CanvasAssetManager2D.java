/*
 * Builds pens, brushes and textures on Android paints and bitmaps, and keeps resources between
 * frames in a map. Each pen or brush gets its own paint, filled once by the style for unit bounds.
 * Opacity variants scale that paint's alpha, and a per-primitive brush re-lays its paint each time
 * a render context calls fitTo before filling.
 */
package com.ixvevio.drawing.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IBrush2D;
import com.ixvevio.drawing.common.ICanvasTexture2D;
import com.ixvevio.drawing.common.IPen2D;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.ResourceId;
import com.ixvevio.drawing.common.TextureMappingMode;

import java.util.HashMap;
import java.util.Map;

/** Pens and brushes as Android paints, textures as bitmaps, resources in a map. */
public final class CanvasAssetManager2D implements IAssetManager2D {
    /**
     * ResourceId has no equals, so each instance is its own key; storing again under one replaces
     * the earlier resource.
     */
    private final Map<ResourceId, Object> resources = new HashMap<>();

    @Override
    public IPen2D createPen(PenStyle style) {
        final Paint paint = new Paint();
        style.initPaint(paint);
        return new IPen2D() {
            @Override
            public Paint getPaint() {
                return paint;
            }

            @Override
            public float getStrokeThickness() {
                return style.thickness;
            }
        };
    }

    @Override
    public IBrush2D createBrush(BrushStyle style) {
        final Paint paint = new Paint();
        style.initPaint(paint, 0, 0, 1, 1);
        // This brush has the default no-op fitTo, so a gradient stays laid out over the unit
        // bounds.
        return () -> paint;
    }

    @Override
    public IPen2D createPen(PenStyle style, float opacity) {
        final IPen2D pen = createPen(style);
        // Alpha is scaled by the clamped opacity: 200 at opacity 0.5 becomes 100, and opacities
        // outside 0..1 act as 0 or 1.
        pen.getPaint().setAlpha(Math.round(pen.getPaint().getAlpha() * Math.max(0f, Math.min(1f, opacity))));
        return pen;
    }

    @Override
    public IBrush2D createBrush(BrushStyle style, TextureMappingMode mappingMode, float opacity) {
        final Paint paint = new Paint();
        final int alpha = Math.round(255 * Math.max(0f, Math.min(1f, opacity)));
        style.initPaint(paint, 0, 0, 1, 1);
        // With opacity 0.4 alpha is 102, so an opaque paint ends at 255 * 102 / 255 = 102.
        paint.setAlpha(Math.round(paint.getAlpha() * alpha / 255f));
        return new IBrush2D() {
            @Override
            public Paint getPaint() {
                return paint;
            }

            @Override
            public void fitTo(float left, float top, float right, float bottom) {
                if (mappingMode == TextureMappingMode.PerPrimitive) {
                    final int paintAlpha = paint.getAlpha();
                    // Re-initialising resets alpha for a solid colour, so the faded alpha is saved
                    // and put back.
                    style.initPaint(paint, left, top, right, bottom);
                    paint.setAlpha(paintAlpha);
                }
            }
        };
    }

    @Override
    public ICanvasTexture2D createCanvasTexture(int width, int height) {
        // Bitmaps need positive sizes, so at least one pixel is allocated, while getWidth and
        // getHeight report the size that was asked for.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        return new ICanvasTexture2D() {
            @Override
            public Canvas getCanvas() {
                return canvas;
            }

            @Override
            public Bitmap getBitmap() {
                return bitmap;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public int getHeight() {
                return height;
            }
        };
    }

    @Override
    public void storeResource(ResourceId id, Object resource) {
        resources.put(id, resource);
    }

    @Override
    public Object getResource(ResourceId id) {
        return resources.get(id);
    }

    /** Lets go of all stored resources (the render surface changed). */
    public void clear() {
        resources.clear();
    }
}
