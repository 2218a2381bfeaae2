package g.b.a

import android.content.res.Resources
import kotlin.math.roundToInt

/** Display helpers of the old UI kit. */
object ColorUtils {
    /** [dp] density-independent pixels in pixels of this display. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
}
