/*
 * The parent's setUpViews hook is routed to setupScreen. The connectivity forwarder stays in
 * ConnectivityReceiver's shared list only from onResume to onPause.
 */
package app.main.ui.base

import com.galtedex.util.receiver.ConnectivityReceiver

/**
 * The base of the screens that set themselves up in [setupScreen] and hear of the connection
 * coming and going ([onNetworkConnectionChanged]) while they are shown.
 */
abstract class BaseActivity : core.app.ui.base.BaseActivity() {

    private val connectivity = object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) = this@BaseActivity.onNetworkConnectionChanged(isConnected)
    }

    open fun setupScreen() {}

    override fun setUpViews() = setupScreen()

    override fun onResume() {
        super.onResume()
        ConnectivityReceiver.listeners.add(connectivity)
    }

    override fun onPause() {
        // It is removed before super.onPause, so a paused screen hears no further changes.
        ConnectivityReceiver.listeners.remove(connectivity)
        super.onPause()
    }
}
