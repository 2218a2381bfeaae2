/*
 * Gives callers one EdgeEffect API across Android versions, delegating to K2.c_2 from API 31
 * onward.
 */
package app.bridge.util;

import android.os.Build;
import android.widget.EdgeEffect;

public abstract class EdgeEffectCompat {
    public static float getDistance(EdgeEffect edgeEffect) {
        if (Build.VERSION.SDK_INT >= 31) {
            return K2.c_2.b(edgeEffect);
        }
        return 0.0f;
    }

    public static float onPull(EdgeEffect edgeEffect, float f, float f2) {
        if (Build.VERSION.SDK_INT >= 31) {
            return K2.c_2.c(edgeEffect, f, f2);
        }
        // Below API 31 the platform onPull returns nothing, so the requested delta f is handed
        // back unchanged.
        edgeEffect.onPull(f, f2);
        return f;
    }
}
