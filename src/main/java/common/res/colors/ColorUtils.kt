/*
 * Resolves a colour resource to its colour value for the given context.
 */
package common.res.colors

import android.content.Context
import androidx.core.content.ContextCompat

object ColorUtils {
    @JvmStatic
    fun resolveColor(res: Int, context: Context): Int = ContextCompat.getColor(context, res)
}
