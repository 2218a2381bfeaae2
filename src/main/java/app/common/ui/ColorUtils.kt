package app.common.ui

import android.content.Context
import androidx.core.content.ContextCompat

/** Sizes and colours for the order history screen. */
object ColorUtils {
    /** [dp] in pixels of this device. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = app.common.util.ColorUtils.dpToPx(dp)

    /** The colour [res] in [context]'s theme. */
    @JvmStatic
    fun getColorCompat(res: Int, context: Context): Int = ContextCompat.getColor(context, res)
}
