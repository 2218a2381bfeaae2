/*
 * setDeals receives a pair's whole stored list and addDeals each new batch; showDataState follows
 * once data exists.
 */
package app.main.screens.market.details.trades.history

import com.galtedex.models.ModelPair
import com.galtedex.models.trade.DealsModel

/** A screen that shows a market's latest trades. */
interface TradeHistoryView {
    fun showPair(pair: ModelPair)
    fun showDataState()
    fun setDeals(items: List<DealsModel>)
    fun addDeals(items: List<DealsModel>)
}
