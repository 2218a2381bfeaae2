/*
 * Collects typeface, size and colour for a FontStyle. Each size is turned into pixels as soon as
 * it is set, using the display metrics given at construction, and build passes the stored values
 * into a new FontStyle.
 */
package com.ixvevio.extensions.builders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.drawing.common.FontStyle;

/** Builds a FontStyle; sizes are given in a unit (sp by default) and stored in pixels. */
public class FontStyleBuilder {
    private final DisplayMetrics displayMetrics;
    private Typeface typeface = Typeface.DEFAULT;
    private float textSize;
    private int textColor = Color.WHITE;

    public FontStyleBuilder(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
        // Without any withTextSize call, build gives 12 sp already converted to pixels with these
        // metrics.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics);
    }

    public FontStyleBuilder withTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public FontStyleBuilder withTextSize(float textSize) {
        return withTextSize(textSize, TypedValue.COMPLEX_UNIT_SP);
    }

    public FontStyleBuilder withTextSize(float textSize, int unit) {
        // The value is converted right away and only the pixels are kept. For example,
        // withTextSize(10, TypedValue.COMPLEX_UNIT_DIP) at density 2 stores 20.
        this.textSize = TypedValue.applyDimension(unit, textSize, displayMetrics);
        return this;
    }

    public FontStyleBuilder withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public FontStyle build() {
        return new FontStyle(typeface, textSize, textColor);
    }
}
