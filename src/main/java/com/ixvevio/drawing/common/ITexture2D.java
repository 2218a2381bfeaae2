/*
 * Bitmap with the width and height it reports for reuse checks.
 */
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;

/** A bitmap that a render context draws. */
public interface ITexture2D {
    Bitmap getBitmap();

    int getWidth();

    int getHeight();
}
