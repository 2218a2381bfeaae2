/*
 * Converts dp to pixels using the system display density rather than a context's, and reads colour
 * resources.
 */
package app.common.ext

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/** Density and colour helpers of the UI kit. */
object ColorUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
     */
    @JvmStatic
    fun dpToPxInt(dp: Int): Int = dpToPx(dp.toFloat()).roundToInt()

    /** The colour resource [colorRes] in [context]'s theme. */
    @JvmStatic
    fun resolveColor(colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
}
