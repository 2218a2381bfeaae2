/*
 * Builds a clamped linear gradient between two points placed as fractions of the filled area.
 */
package com.ixvevio.drawing.common;

import android.graphics.LinearGradient;
import android.graphics.Shader;

/** A linear gradient from (x0, y0) to (x1, y1), fractions of the area. */
public final class LinearGradientBrushStyle extends GradientBrushStyle {
    public LinearGradientBrushStyle(float x0, float y0, float x1, float y1, int startColor, int endColor) {
        super(x0, y0, x1, y1, startColor, endColor);
    }

    @Override
    protected Shader createShader(float left, float top, float w, float h) {
        // At left 10, top 20, 100 wide, geometry 0, 0, 1, 0 runs from (10, 20) to (110, 20);
        // beyond them the end colours continue.
        return new LinearGradient(left + geometry[0] * w, top + geometry[1] * h,
                left + geometry[2] * w, top + geometry[3] * h, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
