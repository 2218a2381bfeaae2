/*
 * Opens the history screen for BTC_USDT with two markets stored and the socket connected. Its
 * order tabs are filled by replying to "order.history" socket frames, and the drawer's side and
 * status filters send a fresh frame. The deposits tab instead asks
 * /api/v2/withdraw_deposit_history over REST. Rows are read with the Rows.kt helpers once the
 * adapter reaches the expected count.
 */
package com.galtedex.ui.trade.orders

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.history.OrderHistoryItem
import com.galtedex.models.market.Market
import com.galtedex.ui.LocalApi
import com.galtedex.ui.trade.orders.allmyorder.history.MyOrderHistoryActivity
import com.galtedex.ui.trade.transaction_details.ActivityTransactionDetails
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The history: finished orders asked over the socket, the other records of the REST API, each narrowed by the drawer's filter. */
@RunWith(RobolectricTestRunner::class)
class MyOrderHistoryActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * A BTC_USDT order for an amount of 0.002 at 43000, where dealt sets how much of that amount
     * was filled.
     */
    private fun finished(id: Int, type: Int, side: Int, dealt: String) = """{"id":$id,"market":"BTC_USDT","type":$type,
        "ctime":1700000000.0,"ftime":1700000100.0,"side":$side,"deal_fee":"0","deal_money":"86","deal_stock":"$dealt",
        "amount":"0.002","price":"43000","taker_fee":"0.001","maker_fee":"0.001"}"""

    /**
     * A deposit for the given ticker, whose currency name is the ticker plus " coin", so the title
     * can be told apart from that name.
     */
    private fun deposit(ticker: String) = """{"amount":"0.5","createdAt":1700000000,"currency":"$ticker coin","description":"",
        "status":2,"ticker":"$ticker","base_ticker":null,"address":"addr-$ticker"}"""

    private fun page(vararg records: String) = """{"offset":0,"limit":100,"total":${records.size},"records":[${records.joinToString(",")}]}"""

    /** The history as my orders opens it, for the pair BTC_USDT, with the markets known. */
    private fun open(): MyOrderHistoryActivity {
        // The markets are stored before opening, so the screen finds them when it builds its rows.
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "BTC_USDT", "BTC", 6),
            Market(2, "0.001", "BTC", 6, "ETH_BTC", "ETH", 4)), emptyList())
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), MyOrderHistoryActivity::class.java).putExtra("pair", "BTC_USDT")
        return api.open(MyOrderHistoryActivity::class.java, intent)
    }

    private fun rows(activity: MyOrderHistoryActivity) = activity.laidOutList(R.id.recycler_my_orders_history)

    private fun MyOrderHistoryActivity.row(position: Int, id: Int) = rows(this).text(position, id)

    @Test
    fun listsThePairsFinishedLimitOrdersAndOpensOne() {
        val activity = open()
        assertEquals("History", activity.findViewById<TextView>(R.id.title_all_my_order_history).text.toString())
        val request = api.frame("order.history")
        // The first request is for the pair the screen was opened with.
        assertEquals("BTC_USDT", request.getJSONArray("params").getString(0))
        // the market order (type 2) is on the second tab
        api.reply(request, page(finished(1, 1, 2, "0.002"), finished(2, 2, 1, "0.002")))
        // Only the limit order lands on the first tab, which leaves one row.
        api.waitFor { rows(activity).adapter!!.itemCount == 1 }
        assertEquals("BTC/USDT", activity.row(0, R.id.record_title))
        assertEquals("Buy", activity.row(0, R.id.record_kind))
        // 0.002 dealt out of 0.002 gives 100%.
        assertEquals("100%", activity.row(0, R.id.record_status))

        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // A tap starts the details screen with the record's OrderHistoryItem under "model".
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityTransactionDetails::class.java.name, details.component!!.className)
        assertEquals(1L, (details.getSerializableExtra("model") as OrderHistoryItem).id)
    }

    @Test
    fun theDrawersSideAndStatusNarrowTheOrders() {
        val activity = open()
        // The first request is answered empty, so the next frame read is the one sent by the
        // filter.
        api.reply(api.frame("order.history"), page())
        activity.findViewById<View>(R.id.button_filter).performClick()
        activity.findViewById<Spinner>(R.id.filter_side).setSelection(1)
        activity.findViewById<Spinner>(R.id.filter_status).setSelection(1)
        activity.findViewById<View>(R.id.filter_apply).performClick()

        val request = api.frame("order.history")
        // Picking index 1 in the spinners shows up as 1 in the frame's second parameter.
        assertEquals(1, request.getJSONArray("params").getInt(1))
        // filled only: the sell that dealt nothing was cancelled
        api.reply(request, page(finished(3, 1, 1, "0.001"), finished(4, 1, 1, "0")))
        api.waitFor { rows(activity).adapter!!.itemCount == 1 }
        assertEquals("Sell", activity.row(0, R.id.record_kind))
        // 0.001 dealt out of 0.002 gives 50%.
        assertEquals("50%", activity.row(0, R.id.record_status))
    }

    @Test
    fun theDepositsTabIsNarrowedToTheFiltersCurrency() {
        val activity = open()
        // The answer is queued before the tab is chosen, because choosing the tab sends the
        // request.
        api.answer("/api/v2/withdraw_deposit_history", page(deposit("BTC"), deposit("ETH")))
        activity.findViewById<TabLayout>(R.id.tab_layout).getTabAt(4)!!.select()
        // The deposits tab asks with transactionMethod 1.
        assertEquals("1", api.next("/api/v2/withdraw_deposit_history").requestUrl!!.queryParameter("transactionMethod"))
        api.waitFor { rows(activity).adapter!!.itemCount == 2 }
        // The currency filter is shown on this tab.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.filter_currency_part).visibility)

        // Lower-case "btc" still keeps BTC. Applying sends a new request, which is answered by the
        // second queued page.
        activity.findViewById<EditText>(R.id.filter_currency).setText("btc")
        api.answer("/api/v2/withdraw_deposit_history", page(deposit("BTC"), deposit("ETH")))
        activity.findViewById<View>(R.id.filter_apply).performClick()
        api.waitFor { rows(activity).adapter!!.itemCount == 1 }
        // The title is the ticker, not the currency name "BTC coin".
        assertEquals("BTC", activity.row(0, R.id.record_title))
        assertEquals("Deposit", activity.row(0, R.id.record_kind))
    }
}
