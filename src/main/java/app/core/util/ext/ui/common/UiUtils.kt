/*
 * Static wrappers for plural, colour and string resources plus a visibility check. localizedString
 * ignores flags and formats only when args is non-empty.
 */
package app.core.util.ext.ui.common

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.galtedex.App
import com.galtedex.android.R

/** View and resource helpers of the full-screen order book. */
object UiUtils {
    /** "2 decimals" for 2. */
    @JvmStatic
    fun formatDecimal(decimals: Int): String =
        App.getContext().resources.getQuantityString(R.plurals.decimal_plural, decimals, decimals)

    /**
     * Resolves the colour for the context's current theme.
     */
    @JvmStatic
    fun colorOf(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

    /** The string [res], formatted with [args] when given ([flags] is the defaults' mask of the old call). */
    @JvmStatic
    fun localizedString(context: Context, res: Int, args: Array<Any>?, flags: Int): String =
        if (args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args)

    /**
     * INVISIBLE and GONE both count as not visible, and the parents' visibility is not checked.
     */
    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE
}
