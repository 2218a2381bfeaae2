/*
 * Lists the actions the my-orders screen asks of its presenter: cancelling an order, refreshing
 * the list, and separately starting and stopping connection and order listening.
 */
package app.core.ui.screens.myorders

import android.content.Context

interface AllMyOrderPresenter {
    /** Sends the cancellation of [orderId] on [market]. */
    fun cancelOrder(context: Context, orderId: Long, market: String)

    /** Asks the server again for the open orders. */
    fun refreshOrders()

    /** Starts hearing of the connection. */
    fun resume()

    /** Starts hearing of the open orders and their changes. */
    fun subscribe()

    /** Stops hearing of both. */
    fun pause()

    /** The screen is left. */
    fun onBack()
}
