/*
 * Base for gradients whose four geometry numbers scale with the filled bounds; subclasses read
 * them to build a shader.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A two-colour gradient whose geometry (two points, or a centre and two radii) is given as
 * fractions (0..1) of the area it fills.
 */
public abstract class GradientBrushStyle extends BrushStyle {
    /**
     * Holds the constructor's a, b, c, d in order; subclasses give them meaning.
     */
    public final float[] geometry;
    public final int startColor;
    public final int endColor;

    protected GradientBrushStyle(float a, float b, float c, float d, int startColor, int endColor) {
        this.geometry = new float[]{a, b, c, d};
        this.startColor = startColor;
        this.endColor = endColor;
    }

    @Override
    public final boolean isVisible() {
        // Visible while either end colour has any alpha.
        return Color.alpha(startColor) != 0 || Color.alpha(endColor) != 0;
    }

    /** The shader for an area at (left, top) of the given width and height. */
    protected abstract Shader createShader(float left, float top, float width, float height);

    @Override
    protected final void initShader(Paint paint, float left, float top, float right, float bottom) {
        // Bounds become origin and size: 10, 20, 110, 70 gives a 100 by 50 area at (10, 20).
        paint.setShader(createShader(left, top, right - left, bottom - top));
    }

    @Override
    public final int getColor() {
        return startColor;
    }
}
