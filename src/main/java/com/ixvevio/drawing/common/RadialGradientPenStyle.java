/*
 * Strokes with a radial gradient and exposes the gradient style through a typed field.
 */
package com.ixvevio.drawing.common;

public final class RadialGradientPenStyle extends BrushPenStyle<RadialGradientBrushStyle> {
    public final RadialGradientBrushStyle gradientStyle;

    public RadialGradientPenStyle(RadialGradientBrushStyle gradientStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(gradientStyle, antiAliasing, thickness, strokeDashArray);
        this.gradientStyle = gradientStyle;
    }
}
