/*
 * A transfer screen's hooks for toolbar setup, reloading and connectivity changes.
 */
package app.core.uikit.widget.network

/** A screen of the transfer: its toolbar, a reload of its data, and the network coming and going. */
interface TransferView {
    fun initToolbar()

    fun reloadData()

    fun onNetworkConnectionChanged(isConnected: Boolean)
}
