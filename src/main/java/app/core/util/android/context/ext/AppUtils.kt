package app.core.util.android.context.ext

import android.app.Activity
import core.app.util.extensions.common.MarketActivityDao

/** The validation screen's helpers. */
object AppUtils {
    /** Tells [listener] whether the soft keyboard is shown, each time the window's layout changes. */
    @JvmStatic
    fun attachListener(activity: Activity, listener: (Boolean) -> Unit) {
        MarketActivityDao.AppUtils.addKeyboardVisibilityListener(activity, listener)
    }
}
