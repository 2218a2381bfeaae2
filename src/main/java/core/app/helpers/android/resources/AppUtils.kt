/*
 * Thin static wrappers over the context's resource look-ups, for Java callers.
 */
package core.app.helpers.android.resources

import android.content.Context
import androidx.core.content.ContextCompat

/** Resource look-ups of the market screens. */
object AppUtils {
    @JvmStatic
    fun getString(context: Context, res: Int): String = context.getString(res)

    /**
     * Same as getString, with the arguments swapped.
     */
    @JvmStatic
    fun resolveString(res: Int, context: Context): String = context.getString(res)

    /**
     * quantity picks the plural form, and args fill its placeholders.
     */
    @JvmStatic
    fun getPluralString(context: Context, res: Int, quantity: Int, vararg args: Any): String =
        context.resources.getQuantityString(res, quantity, *args)

    @JvmStatic
    fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
