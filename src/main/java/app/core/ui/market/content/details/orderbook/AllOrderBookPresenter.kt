/*
 * Lets the order book screen drive its presenter. The screen loads the stored book once,
 * subscribes again for each chosen precision, and gates live depth pushes with startUpdates and
 * stopUpdates.
 */
package app.core.ui.market.content.details.orderbook

import app.core.ui.base.BasePresenter

/** The full-screen order book's presenter. */
interface AllOrderBookPresenter : BasePresenter {
    /** The decimal places of [pair]'s prices. */
    fun getDecimalCount(pair: String): Int

    fun loadOrderBook(pair: String)

    /** Subscribes to [pair]'s book grouped to [decimals] price places. */
    fun subscribeDepth(pair: String, decimals: Int)

    fun startUpdates()
    fun stopUpdates()
    fun release()
}
