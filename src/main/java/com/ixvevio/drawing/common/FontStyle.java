/*
 * Holds an immutable text style and applies it alike to paints drawn on a canvas and to text
 * views.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/** Typeface, size (pixels) and colour of text. */
public final class FontStyle {
    /**
     * White 12 pixel text in the default typeface.
     */
    public static final FontStyle DEFAULT_FONT_STYLE = new FontStyle(Typeface.DEFAULT, 12f, Color.WHITE);

    public final Typeface typeface;
    public final float textSize;
    public final int textColor;

    public FontStyle(Typeface typeface, float textSize, int textColor) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    public FontStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor);
    }

    /**
     * Only these four properties are set; anything else on the paint is left as it was.
     */
    public void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    public void initTextView(TextView textView) {
        textView.setTypeface(typeface);
        // Pixel units match Paint.setTextSize, so view text and canvas text come out the same
        // size.
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }
}
