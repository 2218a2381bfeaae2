package app.core.utils.extensions.context.color

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour lookup of the step views. */
object AppUtils {
    /** The colour resource [colorRes] in [context]'s theme. */
    @JvmStatic
    fun resolveColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
