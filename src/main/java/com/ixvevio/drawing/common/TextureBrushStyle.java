/*
 * Fills by tiling a bitmap in both directions.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/** Fills with a repeated bitmap. */
public final class TextureBrushStyle extends BrushStyle {
    public final Bitmap texture;

    public TextureBrushStyle(Bitmap texture) {
        this.texture = texture;
    }

    @Override
    public boolean isVisible() {
        return texture != null;
    }

    @Override
    protected void initShader(Paint paint, float left, float top, float right, float bottom) {
        // The bounds are not used, so tiles start at the canvas origin rather than at the shape.
        paint.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }

    @Override
    public int getColor() {
        // The top left pixel stands for the texture's colour; no texture gives 0.
        return texture == null ? 0 : texture.getPixel(0, 0);
    }
}
