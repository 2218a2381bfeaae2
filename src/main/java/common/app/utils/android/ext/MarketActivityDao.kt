/*
 * Groups static helpers that the registration screens call from Java. Each one forwards to the
 * shared app utilities or to the context.
 */
package common.app.utils.android.ext

import android.app.Activity
import android.content.Context

/** Helpers of the registration screen. */
object MarketActivityDao {
    object AppUtils {
        @JvmStatic
        fun isValidEmail(text: String?): Boolean = com.app.utils.common.android.ext.AppUtils.isValidEmail(text)

        /**
         * Resolves through the context, so the text follows the context's current locale.
         */
        @JvmStatic
        fun getLocalizedString(context: Context, res: Int): String = context.getString(res)

        /**
         * This hook and the start and stop hooks only pass the activity on to the shared
         * utilities.
         */
        @JvmStatic
        fun prepareActivity(activity: Activity) = com.app.utils.common.android.ext.AppUtils.prepareActivity(activity)

        @JvmStatic
        fun onActivityStarted(activity: Activity) = com.app.utils.common.android.ext.AppUtils.onActivityStart(activity)

        @JvmStatic
        fun onActivityStopped(activity: Activity) = com.app.utils.common.android.ext.AppUtils.onActivityStop(activity)
    }
}
