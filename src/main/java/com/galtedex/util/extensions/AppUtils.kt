package com.galtedex.util.extensions

import android.content.Context

/** String helpers of the exchange history. */
object AppUtils {
    /** The string [res] formatted with [args]. */
    @JvmStatic
    fun formatString(context: Context, res: Int, vararg args: Any): String = context.getString(res, *args)
}
