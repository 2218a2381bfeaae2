/*
 * Wraps one DisplayMetrics and converts dp values through it.
 */
package com.ixvevio.charting.utility;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/** Converts dp to pixels with the display metrics of a chart's context. */
public final class DisplayMetricsTransformer implements IDisplayMetricsTransformer {
    private final DisplayMetrics displayMetrics;

    public DisplayMetricsTransformer(DisplayMetrics displayMetrics) {
        this.displayMetrics = displayMetrics;
    }

    @Override
    public float transformFromDeviceIndependentPixels(float dp) {
        // COMPLEX_UNIT_DIP multiplies by displayMetrics.density, so 8 dp at density 2 gives 16
        // pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
}
