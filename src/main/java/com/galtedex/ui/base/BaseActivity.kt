/*
 * Joins the core base activity with the connectivity listener interface, so subclasses only
 * override the callback.
 */
package com.galtedex.ui.base

import com.galtedex.util.receiver.ConnectivityReceiver

/**
 * The base of the screens that hear of the connection coming and going: a screen adds itself to
 * [ConnectivityReceiver.listeners] while it wants to hear ([onNetworkConnectionChanged]).
 */
abstract class BaseActivity : core.app.ui.base.BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Does nothing by default; a screen overrides it to react to connection changes.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {}
}
