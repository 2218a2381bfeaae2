/*
 * Extends the shared base screen with the presenter's scope and a connectivity callback. The
 * screen is in ConnectivityReceiver's listener list only between onResume and onPause.
 */
package com.app.ui.base

import androidx.lifecycle.lifecycleScope
import com.galtedex.util.receiver.ConnectivityReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * The sign-in version's base screen: [core.app.ui.base.BaseActivity]'s layout and views, the scope
 * its presenter runs in, and the network changes heard while the screen is in front.
 */
abstract class BaseActivity : core.app.ui.base.BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    /** The scope of the screen's presenter; cancelled when the screen is destroyed. */
    fun getPresenterScope(): CoroutineScope = lifecycleScope

    /**
     * Does nothing unless a subclass overrides it.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {}

    override fun onResume() {
        super.onResume()
        // Each add is matched by the remove in onPause, so a paused screen is never notified and
        // its instance is not kept in the list.
        ConnectivityReceiver.listeners.add(this)
    }

    override fun onPause() {
        ConnectivityReceiver.listeners.remove(this)
        super.onPause()
    }
}
