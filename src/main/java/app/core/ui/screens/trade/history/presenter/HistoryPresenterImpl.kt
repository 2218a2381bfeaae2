/*
 * Two paths feed one screen. REST request objects answer through handleResult into onPage, and
 * socket order answers arrive through EventBus into onEvent; both end in show or failed. [awaited]
 * and [ordersRequestId] mark the single answer that may be shown. Each load method sets one and
 * clears the other, so an answer to an older request, or to the other path, is dropped. Socket
 * answers only arrive after onResume has registered the presenter.
 */
package app.core.ui.screens.trade.history.presenter

import android.view.View
import app.core.ui.screens.trade.history.presenter.filter.HistoryFilterModel
import app.core.ui.screens.trade.history.view.HistoryView
import com.galtedex.api.providers.order.ProviderOrder
import com.galtedex.api.rest.RequestHistoryCodes
import com.galtedex.api.rest.RequestHistoryDeposit
import com.galtedex.api.rest.RequestHistoryTrade
import com.galtedex.api.rest.RequestHistoryWithdraw
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.history.CodeHistoryResponse
import com.galtedex.models.history.DepositHistoryResponse
import com.galtedex.models.history.LimitOrMarketResponse
import com.galtedex.models.history.OrderHistoryModel
import com.galtedex.models.history.TradeHistoryResponse
import com.galtedex.models.history.WithdrawHistoryResponse
import com.galtedex.models.websocket.MessageResponse
import com.galtedex.ui.trade.orders.allmyorder.history.MyOrderHistoryActivity
import com.galtedex.util.receiver.ConnectivityReceiver
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_my_order_history.history_progress_bar
import kotlinx.android.synthetic.main.activity_my_order_history.viewSwipeRefresh
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.helper.tabs.FilterTypeHelper

/**
 * Loads the history's pages, [PAGE_SIZE] records each. Finished orders are asked over the socket
 * ("order.history" with the market, the side, now and the period's start, the page size and the
 * offset) and narrowed here to the tab's kind (limit or market) and the filter's status; trades,
 * withdrawals, deposits and codes come from the REST API, withdrawals and deposits narrowed here to
 * the filter's currency. Only the answer to the last request is shown.
 */
class HistoryPresenterImpl(private val activity: MyOrderHistoryActivity, private val view: HistoryView) : HistoryPresenter {

    /**
     * Set by show from the size received before any local narrowing, and read by the scroll
     * listener before it asks for more.
     */
    override var hasMore = true
        private set
    /**
     * The REST request object whose answer is shown; null while an order page is awaited.
     */
    private var awaited: Any? = null
    /**
     * Offset of the page awaited, handed to the screen together with its answer.
     */
    private var offset = 0
    /**
     * Currency of the last loadHistory call, used by matches.
     */
    private var currency: String? = null
    /**
     * Id of the socket request awaited. It is -1 while a REST page is awaited, so no socket answer
     * matches.
     */
    private var ordersRequestId = -1
    /**
     * Tab of the orders awaited: 0 keeps limit-like kinds, and any other value keeps market-like
     * ones.
     */
    private var ordersOrdinal = 0
    private var ordersStatus = HistoryFilterModel.STATUS_ALL

    /**
     * These request objects live as long as the presenter, so their identity tells onPage which
     * request is answering.
     */
    private val trades = object : RequestHistoryTrade() {
        override fun handleResult(response: BaseResponse<TradeHistoryResponse>?) = onPage(this, response) { it }
    }
    private val withdraws = object : RequestHistoryWithdraw() {
        override fun handleResult(response: BaseResponse<WithdrawHistoryResponse>?) =
            onPage(this, response) { it.copy(records = it.records.filter { w -> matches(w.ticker, w.currency) }) }
    }
    private val deposits = object : RequestHistoryDeposit() {
        override fun handleResult(response: BaseResponse<DepositHistoryResponse>?) =
            onPage(this, response) { it.copy(records = it.records.filter { d -> matches(d.ticker, d.currency) }) }
    }
    private val codes = object : RequestHistoryCodes() {
        override fun handleResult(response: BaseResponse<CodeHistoryResponse>?) = onPage(this, response) { it }
    }

    /** A page answered to [request]: shown, narrowed by [narrow], if it is the one awaited. */
    private fun <T : OrderHistoryModel> onPage(request: Any, response: BaseResponse<T>?, narrow: (T) -> OrderHistoryModel): Boolean {
        // An answer that is not from the request awaited now is ignored and reported as handled.
        if (awaited !== request) return true
        val result = response?.response
        // Narrowing happens after the size is taken, so 100 withdrawals received with 30 of the
        // chosen currency still count as a full page. An unsuccessful or empty answer resets the
        // loading views.
        if (response?.isSuccess == true && result != null) show(narrow(result), result.size()) else failed()
        // Returns false only when no response came at all.
        return response != null
    }

    /**
     * With no currency chosen, every record matches. Otherwise the choice must equal the ticker or
     * the currency, ignoring case, so "btc" keeps a record whose ticker is "BTC".
     */
    private fun matches(ticker: String, currency: String) =
        this.currency.let { it == null || it.equals(ticker, true) || it.equals(currency, true) }

    override fun loadHistory(ordinal: Int, offset: Int, currency: String?) {
        this.offset = offset
        this.currency = currency
        // Drops any socket answer still coming for an order page.
        ordersRequestId = -1
        // Ordinals 2 to 4 pick trades, withdrawals and deposits, and any other value asks for
        // codes. Trades and codes pass the currency to the server. Withdrawals and deposits are
        // always asked unfiltered and narrowed in onPage.
        awaited = when (ordinal) {
            TRADES -> trades.also { if (currency == null) it.execute(offset, PAGE_SIZE) else it.execute(currency, offset, PAGE_SIZE) }
            WITHDRAWS -> withdraws.also { it.execute(offset, PAGE_SIZE) }
            DEPOSITS -> deposits.also { it.execute(offset, PAGE_SIZE) }
            else -> codes.also { if (currency == null) it.execute(offset, PAGE_SIZE) else it.execute(currency, offset, PAGE_SIZE) }
        }
    }

    override fun loadOrders(marketId: Int, side: Int, status: Int, period: Int, offset: Int, ordinal: Int) {
        this.offset = offset
        ordersOrdinal = ordinal
        ordersStatus = status
        // Drops any REST answer still coming.
        awaited = null
        // The market id is a position in HistoryFilterModel.markets, where 0 gives "" for all
        // markets. The returned id is matched in onEvent.
        ordersRequestId = ProviderOrder.history(side, offset, HistoryFilterModel.marketAt(marketId), "", period)
        // A negative id means nothing was sent, so the loading views are reset at once.
        if (ordersRequestId < 0) failed()
    }

    override fun loadNextPage() {
        // The next offset is one page after the current one: from 0 it asks for 100, then 200.
        val ordinal = FilterTypeHelper.ordinal(activity.selectedTab)
        val next = activity.currentPage + PAGE_SIZE
        // Tabs 2 and above hold REST records. Tabs 0 and 1 are orders and reuse the filter's
        // current choices.
        if (ordinal >= TRADES) return loadHistory(ordinal, next, activity.getCurrencyFilter())
        val filter = activity.filterModel
        loadOrders(filter.selectedMarketId().toInt(), filter.selectedSide, filter.selectedStatus, filter.selectedPeriod(), next, ordinal)
    }

    /**
     * Runs on the main thread, so show and failed may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProviderOrder.Event) {
        // Only message responses to a history request with the awaited id count; other events and
        // stale ids are ignored.
        val response = event.tag as? MessageResponse ?: return
        if (event.type != ProviderOrder.Event.EType.History || response.id != ordersRequestId) return
        // An error answer resets the loading views and shows nothing.
        if (response.error != null) return failed()
        // The untyped result is written back to JSON and read again as a LimitOrMarketResponse,
        // which gives typed records.
        val page = Gson().let { it.fromJson(it.toJson(response.result), LimitOrMarketResponse::class.java) }
        // limit-like kinds (limit, stop-limit, condition limit) on the first tab, market-like on the second
        val kept = page.records.filter { order ->
            (order.typeValue.ordinal % 2 == 0) == (ordersOrdinal == 0) && when (ordersStatus) {
                // Filled means a dealt amount that parses and is above zero. Cancelled is
                // everything else, unparsable amounts included.
                HistoryFilterModel.STATUS_FILLED -> order.dealStock.toBigDecimalOrNull()?.signum() == 1
                HistoryFilterModel.STATUS_CANCELLED -> order.dealStock.toBigDecimalOrNull()?.signum() != 1
                else -> true
            }
        }
        // The count of orders received is passed, not of those kept, so a page of 100 with 20 kept
        // still asks for the next.
        show(page.copy(records = kept), page.records.size)
    }

    private fun show(page: OrderHistoryModel, received: Int) {
        // A page shorter than PAGE_SIZE is the last one: 100 gives true, 99 gives false.
        hasMore = received >= PAGE_SIZE
        activity.showOrders(page, offset)
    }

    /**
     * Ends the loading state without a page. It stops both indicators and clears isLoading so the
     * scroll listener may ask again. The empty state shows only if nothing is listed.
     */
    private fun failed() {
        activity.viewSwipeRefresh.isRefreshing = false
        activity.history_progress_bar.visibility = View.GONE
        activity.isLoading = false
        activity.setEmptyStateVisible(activity.adapter.items.isEmpty())
    }

    override fun onResume() {
        // The checks make repeated calls harmless: EventBus throws on a second registration, and
        // the view is added only once.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (view !in ConnectivityReceiver.listeners) ConnectivityReceiver.listeners.add(view)
    }

    override fun onPause() {
        // Stops connectivity and order events until the next onResume.
        ConnectivityReceiver.listeners.remove(view)
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    /**
     * Leaving by back unregisters the same way as pausing.
     */
    override fun onBackPressed() = onPause()

    companion object {
        // Size of every request, and the threshold for hasMore.
        const val PAGE_SIZE = 100
        // Tab ordinals of the REST kinds; codes take every other ordinal.
        private const val TRADES = 2
        private const val WITHDRAWS = 3
        private const val DEPOSITS = 4
    }
}

/** The number of records in a page of any kind. */
private fun OrderHistoryModel.size(): Int = when (this) {
    is LimitOrMarketResponse -> records.size
    is TradeHistoryResponse -> records.size
    is WithdrawHistoryResponse -> records.size
    is DepositHistoryResponse -> records.size
    is CodeHistoryResponse -> records.size
    else -> 0
}
