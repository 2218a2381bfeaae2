/*
 * Static Java-callable shortcuts: a colour by resource id through ContextCompat, and dp to px
 * through the shared helper.
 */
package modules.widgets.utils

import android.content.Context
import androidx.core.content.ContextCompat

/** Colours and sizes of the balance screen. */
object ColorUtils {
    @JvmStatic
    fun getColor(res: Int, context: Context): Int = ContextCompat.getColor(context, res)

    @JvmStatic
    fun dpToPx(dp: Int): Int = app.common.util.ColorUtils.dpToPx(dp)
}
