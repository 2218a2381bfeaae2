package app.util.display

import android.content.res.Resources
import kotlin.math.roundToInt

/** Density helper of the camera-frame views. */
object ColorUtils {
    /** [dp] density-independent pixels in whole pixels of this display. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
