/*
 * Converts whole dp to whole pixels using the system density, rounding to the nearest pixel.
 */
package app.common.util

import android.content.res.Resources
import kotlin.math.roundToInt

object ColorUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
