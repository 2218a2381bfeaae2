/*
 * Forwards KYC events by name, with no params, to the shared Analytics singleton; each getInstance
 * call makes a new thin wrapper.
 */
package app.core.data.analytics

import android.content.Context
import app.core.analytics.tracking.Analytics

/** The KYC screens' event log: it writes to the app's [Analytics]. */
class AnalyticsTracker private constructor(private val analytics: Analytics) {

    fun logEvent(name: String) = analytics.logEvent(name)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): AnalyticsTracker = AnalyticsTracker(Analytics.getInstance(context))
    }
}
