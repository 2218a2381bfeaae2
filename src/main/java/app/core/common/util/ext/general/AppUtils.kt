package app.core.common.util.ext.general

import android.content.Context

/** String helpers of the old screens. */
object AppUtils {

    /**
     * The string [res] in the app's language, formatted with [args] when given. Callers pass
     * [defaults] = 2 to leave [args] out (no formatting).
     */
    @JvmStatic
    fun string(context: Context, res: Int, args: Array<Any?>?, defaults: Int): String {
        val formatArgs = if (defaults and 2 != 0) null else args
        return if (formatArgs.isNullOrEmpty()) context.resources.getString(res)
        else context.resources.getString(res, *formatArgs)
    }
}
