/*
 * Small screen helpers: a string lookup, language preparation forwarded to the shared helper, and
 * connectivity wiring. The wiring adds the listener to the receiver's shared list and registers a
 * fresh receiver for the connectivity broadcast.
 */
package app.shared.utils.android.extensions.context

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.galtedex.util.receiver.ConnectivityReceiver

/** The string [res] in the app's language. */
fun Context.localizedString(res: Int): String = getString(res)

/** Gives the screen's resources the app's chosen language before its views are made. */
fun prepareActivity(activity: Activity) = com.app.utils.common.android.ext.AppUtils.prepareActivity(activity)

/**
 * Before Android 10, hears the system's connectivity broadcasts for the screen (later versions
 * tell [ConnectivityReceiver]'s listeners through the app).
 */
fun attachCallback(activity: Activity, callback: ConnectivityReceiver.ConnectivityReceiverListener) {
    ConnectivityReceiver.listeners.add(callback)
    // The suppression covers CONNECTIVITY_ACTION, which the platform deprecates.
    @Suppress("DEPRECATION")
    activity.registerReceiver(ConnectivityReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
}
