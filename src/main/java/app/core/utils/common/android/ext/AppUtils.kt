/*
 * Static helpers: an unsynchronized lazy value, a string lookup, and start and stop hooks that
 * forward unchanged to com.app.utils.common.android.ext.AppUtils. The lazy value may be computed
 * more than once if it is read from several threads, so keep it on one thread.
 */
package app.core.utils.common.android.ext

import android.app.Activity
import android.content.Context

/** Helpers of the forgot-password screen. */
object AppUtils {
    /** A lazy value computed once, without locking (screens read it on the main thread only). */
    @JvmStatic
    fun <T> fastLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

    @JvmStatic
    fun localizedString(context: Context, res: Int): String = context.getString(res)

    @JvmStatic
    fun onActivityStart(activity: Activity) = com.app.utils.common.android.ext.AppUtils.onActivityStart(activity)

    @JvmStatic
    fun onActivityStop(activity: Activity) = com.app.utils.common.android.ext.AppUtils.onActivityStop(activity)
}
