/*
 * Gives unrounded pixels, so 3 dp at density 2.625 is 7.875.
 */
package app.common.utils

import android.content.res.Resources

/** Density helper of the step views. */
object ColorUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
