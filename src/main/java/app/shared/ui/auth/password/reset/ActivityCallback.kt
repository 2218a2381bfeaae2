/*
 * Adapts the receiver's listener interface to the screen, passing each connected flag straight on.
 * attachCallback in the context extensions is what registers such listeners.
 */
package app.shared.ui.auth.password.reset

import com.galtedex.ui.auth.password.reset.ResetPasswordActivity
import com.galtedex.util.receiver.ConnectivityReceiver

/** Hands the system's connectivity changes to the reset-password screen (before Android 10). */
class ActivityCallback(private val activity: ResetPasswordActivity) : ConnectivityReceiver.ConnectivityReceiverListener {
    override fun onNetworkConnectionChanged(isConnected: Boolean) = activity.onNetworkConnectionChanged(isConnected)
}
