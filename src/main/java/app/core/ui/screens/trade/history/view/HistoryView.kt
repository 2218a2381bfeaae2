/*
 * Implemented by the history screen. The filter's Apply calls one of the two reload methods
 * depending on the tab, and the presenter adds the screen to the connectivity listeners on resume.
 */
package app.core.ui.screens.trade.history.view

import com.galtedex.util.receiver.ConnectivityReceiver

/** The history screen as its filter and presenter see it; told of the connection while resumed. */
interface HistoryView : ConnectivityReceiver.ConnectivityReceiverListener {
    /** The orders asked again with the filter's market, side, status and period. */
    fun reloadOrders()

    /** The tab's records asked again for the filter's currency. */
    fun reloadFilteredOrders()

    fun closeFilterDrawer()
}
