/*
 * Strokes with a tiled bitmap and exposes the texture brush style through a typed field.
 */
package com.ixvevio.drawing.common;

public final class TexturePenStyle extends BrushPenStyle<TextureBrushStyle> {
    public final TextureBrushStyle textureBrushStyle;

    public TexturePenStyle(TextureBrushStyle textureBrushStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(textureBrushStyle, antiAliasing, thickness, strokeDashArray);
        this.textureBrushStyle = textureBrushStyle;
    }
}
