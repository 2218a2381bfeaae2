/*
 * Sends named analytics events; each constant carries the name that Analytics.logEvent receives.
 */
package com.galtedex.ui.account.tab

import android.content.Context
import app.core.analytics.tracking.Analytics

/** The account tab's events for the app's log. */
enum class AccountEvent(private val eventName: String) {
    LOGOUT("account_logout");

    fun send(context: Context) {
        Analytics.getInstance(context).logEvent(eventName)
    }
}
