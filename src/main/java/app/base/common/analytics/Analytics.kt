/*
 * Static entry for Java callers: it adds nothing and returns whatever the core
 * Analytics.getInstance returns for the context.
 */
package app.base.common.analytics

import android.content.Context

/** The Java-facing entry of the app's event log; it hands out the one [app.core.analytics.tracking.Analytics]. */
object Analytics {
    @JvmStatic
    fun getInstance(context: Context): app.core.analytics.tracking.Analytics =
        app.core.analytics.tracking.Analytics.getInstance(context)
}
