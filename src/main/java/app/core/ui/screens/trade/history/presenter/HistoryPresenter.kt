/*
 * Contract between the history screen and HistoryPresenterImpl: the screen starts loads by tab
 * ordinal and offset, forwards its lifecycle and reads hasMore before paging.
 */
package app.core.ui.screens.trade.history.presenter

interface HistoryPresenter {
    /** Whether the last page was full, so another may follow. */
    val hasMore: Boolean

    /** The trades (2), withdrawals (3), deposits (4) or codes (5) from [offset], of [currency] if given. */
    fun loadHistory(ordinal: Int, offset: Int, currency: String?)

    /** The limit (0) or market (1) orders from [offset], narrowed by the filter's choices. */
    fun loadOrders(marketId: Int, side: Int, status: Int, period: Int, offset: Int, ordinal: Int)

    /** The page after the one last shown, of the selected tab. */
    fun loadNextPage()

    /**
     * Starts order answers and connectivity changes; no order page can show before it.
     */
    fun onResume()
    fun onPause()
    fun onBackPressed()
}
