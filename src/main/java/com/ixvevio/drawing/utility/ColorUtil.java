/*
 * Inverts a colour's red, green and blue channels and keeps its alpha. For example, opaque (16,
 * 32, 48) becomes opaque (239, 223, 207).
 */
package com.ixvevio.drawing.utility;

import android.graphics.Color;

public final class ColorUtil {
    private ColorUtil() {
    }

    /** The colour with each of red, green and blue inverted (255 - c) and the same alpha. */
    public static int getInvertedColor(int color) {
        return Color.argb(Color.alpha(color), 255 - Color.red(color), 255 - Color.green(color), 255 - Color.blue(color));
    }
}
