/*
 * Converts between px, dp and sp using the screen metrics from DisplayMetricsHolder, and returns
 * NaN for a NaN input; the sp conversion can be capped.
 */
package app.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import com.facebook.react.uimanager.DisplayMetricsHolder;

public abstract class DensityUtil {
    public static final float pxToDp(float f) {
        return Float.isNaN(f) ? Float.NaN : f / DisplayMetricsHolder.getScreenDisplayMetrics().density;
    }

    public static final float dpToPx(float f) {
        if (Float.isNaN(f)) {
            return Float.NaN;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, DisplayMetricsHolder.getScreenDisplayMetrics());
    }

    public static final float spToPx(double d) {
        return spToPxLimited((float) d, Float.NaN);
    }

    public static final float spToPxLimited(float f, float f2) {
        if (Float.isNaN(f)) {
            return Float.NaN;
        }
        DisplayMetrics realDisplayMetrics = DisplayMetricsHolder.getScreenDisplayMetrics();
        float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, f, realDisplayMetrics);
        // A limit under 1 returns the sp result with no cap.
        if (f2 < 1.0f) {
            return applyDimension;
        }
        // The cap is f2 times the dp-scaled size: f=10, density 2 and f2=1.5 give at most 30 px,
        // even under a large font scale.
        return Math.min(applyDimension, (f * realDisplayMetrics.density) * f2);
    }
}
