/*
 * Mixes an int with two wrapping 32-bit multiplications around a 15-bit left rotation, and applies
 * a compat blend mode to a paint: from API 29 through the platform blend mode, below that through
 * a Porter-Duff transfer mode.
 */
package app.util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

import app.graphics.PermissionChecker;
import app.paint.CustomPaint;

public abstract class BlendModeUtils {

    public static int scrambleHash(int h) {
        // Products overflow and wrap silently, so every int input gives a defined result.
        int h2 = 0xCC9E2D51 * h;
        int h3 = Integer.rotateLeft(h2, 15);
        h = 0x1B873593 * h3;
        return h;
    }


    /** Sets the blend mode of a Paint. */
    public static void applyBlendMode(CustomPaint paint, BlendModeCompat blendMode) {
        int i = Build.VERSION.SDK_INT;
        // From API 29 a null mode is passed on as null rather than converted.
        if (i >= 29) {
            PermissionChecker.setBlendMode(paint,
                    blendMode != null ? PermissionChecker.toPlatformBlendMode(blendMode) : null);
        } else if (blendMode != null) {
            // If the mapper has no Porter-Duff equivalent, the xfermode is cleared rather than
            // left as it was.
            PorterDuff.Mode porterMode = PorterDuffModeMapper.toPorterDuffMode(blendMode);
            PorterDuffXfermode xfermode =
                    porterMode != null ? new PorterDuffXfermode(porterMode) : null;
            paint.setXfermode(xfermode);
        } else {
            paint.setXfermode(null);
        }
    }
}
