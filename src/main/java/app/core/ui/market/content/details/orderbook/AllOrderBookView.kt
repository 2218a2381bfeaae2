/*
 * Receives what the order book presenter sends its screen. Setup with both precisions comes first.
 * Then come whole stored books, single depth pushes, and the user's orders, either as a full list
 * or one change at a time. The presenter may call these only while it still holds the view.
 */
package app.core.ui.market.content.details.orderbook

import com.galtedex.models.order.DepthModel
import com.galtedex.models.order.MyOrderModel
import com.galtedex.models.websocket.MessageResponse

/** The full-screen order book, as its presenter drives it. */
interface AllOrderBookView {
    /** Builds the two sides' lists with the pair's price and amount precisions. */
    fun setupOrderBook(pricePrecision: Int?, amountPrecision: Int?)

    /** The stored book: bids and asks as [price, amount] levels. */
    fun showOrders(ordersBuy: List<List<String>>, ordersSell: List<List<String>>)

    /** A depth push: a new snapshot or changed levels. */
    fun updateDepth(depth: DepthModel)

    /** The user's open orders (API order maps). */
    fun onMyOrdersLoaded(orders: List<Map<String, Any>>)

    /** One of the user's orders put (type 1), changed (2) or finished (3). */
    fun onMyOrderChanged(myOrderModel: MyOrderModel)

    fun onSocketMessage(response: MessageResponse)

    fun updateEmptyState()
}
