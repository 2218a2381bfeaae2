/*
 * Builds a clamped circular gradient centred at a fraction of the filled area.
 */
package com.ixvevio.drawing.common;

import android.graphics.RadialGradient;
import android.graphics.Shader;

/** A radial gradient around (centerX, centerY) with the larger of the two radii. */
public final class RadialGradientBrushStyle extends GradientBrushStyle {
    public RadialGradientBrushStyle(float centerX, float centerY, float radiusX, float radiusY, int startColor, int endColor) {
        super(centerX, centerY, radiusX, radiusY, startColor, endColor);
    }

    @Override
    protected Shader createShader(float left, float top, float w, float h) {
        // In a 100 by 50 area, radii 0.5 and 0.5 give 50 and 25, so the radius is 50; it is at
        // least 1, as RadialGradient rejects a non-positive radius.
        final float radius = Math.max(Math.max(geometry[2] * w, geometry[3] * h), 1f);
        return new RadialGradient(left + geometry[0] * w, top + geometry[1] * h, radius, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
