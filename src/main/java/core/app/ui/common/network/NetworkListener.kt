/*
 * Declares the callback for connection changes, true when connected again.
 */
package core.app.ui.common.network

/** A screen told when the device's connection is lost or back. */
interface NetworkListener {
    fun onNetworkConnectionChanged(isConnected: Boolean)
}
