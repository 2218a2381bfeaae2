/*
 * Exposes the ContextCompat colour lookup as a static method for Java callers.
 */
package app.core.extensions.android.content.res

import android.content.Context
import androidx.core.content.ContextCompat

object AppUtils {
    /** The colour [res] of [context]'s theme. */
    @JvmStatic
    fun getColorCompat(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
