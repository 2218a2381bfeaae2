/*
 * Static entry points over MarketActivityDao.AppUtils for Java callers; both methods only forward
 * their arguments.
 */
package app.util.android.ext.context

import android.app.Activity
import android.content.Context
import core.app.util.extensions.common.MarketActivityDao

/** The main screen's helpers. */
object AppUtils {
    /** The string [res], formatted with [args] unless [mask] = 2 leaves them out. */
    @JvmStatic
    fun getLocalizedString(context: Context, res: Int, args: Array<Any?>?, mask: Int): String =
        MarketActivityDao.AppUtils.getStringRes(context, res, args, mask)

    /** Tells [listener] whether the soft keyboard is shown, each time the window's layout changes. */
    @JvmStatic
    fun init(activity: Activity, listener: (Boolean) -> Unit) {
        // The listener is registered and not called now; nothing here removes it again.
        MarketActivityDao.AppUtils.addKeyboardVisibilityListener(activity, listener)
    }
}
