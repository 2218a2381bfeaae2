/*
 * In the implementation, onStart and onStop register and unregister for store events. detachView
 * also stops listening and drops the view, and unsubscribe ends the kline subscription.
 */
package app.main.ui.market.content.graphic.full

import app.main.widget.popup.menu.timeframe.TimeFrame

/** The full-screen chart's presenter. */
interface GraphicFullScreenPresenter {
    /** Queries [pair]'s candles of [timeFrame]. */
    fun loadCandles(pair: String, timeFrame: TimeFrame)

    /** Queries the candles again (a reconnect): the provider subscribes to new ones after the answer. */
    fun subscribeCandles(pair: String)

    /** Shows the pair's market data; [force] loads the market list again. */
    fun loadMarket(force: Boolean)

    fun onStart()
    fun onStop()
    fun unsubscribe()
    fun detachView()
}
