/*
 * Serves both callers of the my-orders screen. The adapter calls cancelMyOrder and showEmptyState,
 * and the presenter calls showOrders and onOrderChanged.
 */
package app.core.ui.screens.myorders

import com.galtedex.models.order.MyOrderModel

/** The my-orders screen as its presenter and adapter see it. */
interface AllMyOrderView {
    /** Asks whether the open order [orderId] of [market] is to be cancelled. */
    fun cancelMyOrder(orderId: Long, market: String)

    /** The open orders of every market, newest first, as the server sent them. */
    fun showOrders(orders: List<Map<String, Any>>)

    /** One order put (type 1), updated (2) or finished (3). */
    fun onOrderChanged(myOrderModel: MyOrderModel)

    fun showEmptyState(show: Boolean)
}
