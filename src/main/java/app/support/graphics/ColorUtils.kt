/*
 * Takes the resource before the context, the reverse of ContextCompat.getColor, which it forwards
 * to.
 */
package app.support.graphics

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtils {
    /** The colour [res] of [context]'s theme. */
    @JvmStatic
    fun getColor(res: Int, context: Context): Int = ContextCompat.getColor(context, res)
}
