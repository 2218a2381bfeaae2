package app.main.ext.android.content.res

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour [res] of the app's theme. */
fun colorCompat(context: Context, res: Int): Int = ContextCompat.getColor(context, res)

/** The colour [res], as the popup menus name it. */
fun resolveColor(context: Context, res: Int): Int = colorCompat(context, res)

/** The string [res] formatted with [args] when given ([flags] is the defaults' mask of the old call). */
fun localizedString(context: Context, res: Int, args: Array<Any>?, flags: Int): String =
    if (args.isNullOrEmpty()) context.getString(res) else context.getString(res, *args)
