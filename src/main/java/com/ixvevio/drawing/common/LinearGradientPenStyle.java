/*
 * Strokes with a linear gradient and keeps the gradient style readable for callers through a typed
 * field.
 */
package com.ixvevio.drawing.common;

public final class LinearGradientPenStyle extends BrushPenStyle<LinearGradientBrushStyle> {
    public final LinearGradientBrushStyle gradientStyle;

    public LinearGradientPenStyle(LinearGradientBrushStyle gradientStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(gradientStyle, antiAliasing, thickness, strokeDashArray);
        this.gradientStyle = gradientStyle;
    }
}
