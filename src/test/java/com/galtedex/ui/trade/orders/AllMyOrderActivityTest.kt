/*
 * Covers the open-orders screen against the local API. The screen is opened with a "pair" extra,
 * asks for open orders with an "order.query" socket frame, and lists the records in the reply. A
 * limit order placed through the trade screen reappears there with the same fields. Cancelling a
 * row goes through a confirmation dialog and a DELETE request. "order.update" pushes are merged in
 * while the pair switch and the search box narrow what is shown. Every test connects the socket
 * first, since open waits for the query frame.
 */
package com.galtedex.ui.trade.orders

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.ui.screens.myorders.all.adapter.AllMyOrderAdapter
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.asset.StorageWalletTrade
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.details.EItem
import com.galtedex.ui.market.content.details.SIDE_BUY
import com.galtedex.ui.market.content.details.TradeActivity
import com.galtedex.ui.trade.orders.allmyorder.AllMyOrderActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** My orders: the open orders of every market asked over the socket, narrowed to the pair or a search, and cancelled. */
@RunWith(RobolectricTestRunner::class)
class AllMyOrderActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Each order's ctime is 1700000000 plus its id plus a half, so a larger id is always later.
     * deal_stock "0" means nothing has been filled.
     */
    private fun order(id: Int, market: String, side: Int, price: String, amount: String) =
        """{"id":$id,"market":"$market","type":1,"side":$side,"ctime":${1700000000 + id}.5,"price":"$price","amount":"$amount","deal_stock":"0"}"""

    /** My orders opened for [pair], the server's open orders being [orders]. */
    private fun open(pair: String, vararg orders: String): AllMyOrderActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllMyOrderActivity::class.java).putExtra("pair", pair)
        val activity = api.open(AllMyOrderActivity::class.java, intent)
        val query = api.frame("order.query")
        assertEquals("", query.getJSONArray("params").getString(0))
        // The reply is one page holding every given record.
        api.reply(query, """{"offset":0,"limit":100,"records":[${orders.joinToString(",")}]}""")
        // Rows appear only after the reply is handled, so the wait is on the adapter's count.
        api.waitFor { rows(activity).adapter!!.itemCount == orders.size }
        return activity
    }

    /**
     * The list is laid out again on each call, so rows added after an earlier layout also get view
     * holders.
     */
    private fun rows(activity: AllMyOrderActivity) = activity.laidOutList(R.id.recycler_my_orders)

    private fun AllMyOrderActivity.row(position: Int, id: Int) = rows(this).text(position, id)

    @Test
    fun aPlacedLimitOrderIsAmongMyOrders() {
        api.connectSocket()
        (ProviderAsset.storage().getWalletTrade() as StorageWalletTrade).updateWallets(mapOf("USDT" to mapOf("available" to "100", "freeze" to "0")))
        val trade = Robolectric.buildActivity(TradeActivity::class.java,
            TradeActivity.newIntent(RuntimeEnvironment.getApplication(), "BTC_USDT", SIDE_BUY, EItem.LIMITED.ordinal)).setup().get()
        trade.findViewById<EditText>(R.id.trade_price).setText("43000")
        // 0.002 × 43000 = 86, within the 100 USDT given above.
        trade.findViewById<EditText>(R.id.trade_amount).setText("0.002")
        api.answer("/api/v2/order/limit", "[]")
        trade.findViewById<View>(R.id.trade_submit).performClick()
        val placed = JSONObject(api.next("/api/v2/order/limit").body.readUtf8())
        api.waitFor { trade.isFinishing }

        // The reply echoes market, side, price and amount from the request the trade screen sent,
        // so the row is checked against what was placed.
        val activity = open("BTC_USDT", order(9, placed.getString("market"), placed.getInt("side"), placed.getString("price"), placed.getString("amount")))
        assertEquals("BTC/USDT", activity.row(0, R.id.my_order_market))
        assertEquals("Buy", activity.row(0, R.id.my_order_side))
        assertEquals("Limit", activity.row(0, R.id.my_order_type))
        assertEquals("43000", activity.row(0, R.id.my_order_price))
        assertEquals("0.002", activity.row(0, R.id.my_order_amount))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun aCancelledOrderIsSentAndLeavesTheList() {
        api.connectSocket()
        val activity = open("BTC_USDT", order(7, "BTC_USDT", 1, "45000", "0.1"))
        rows(activity).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.my_order_cancel)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Cancel this order?", dialog.findViewById<TextView>(R.id.window_confirm_message)!!.text.toString())
        // The DELETE answer is queued before confirming, because confirming sends the request.
        api.answer("/api/v2/order/7", "[]")
        dialog.findViewById<View>(R.id.active_button)!!.performClick()

        val cancel = api.next("/api/v2/order/7")
        assertEquals("DELETE", cancel.method)
        // The order id goes in the path, and its market goes in the "pair" query parameter.
        assertEquals("BTC_USDT", cancel.requestUrl!!.queryParameter("pair"))
        api.waitFor { rows(activity).adapter!!.itemCount == 0 }
        // Once the only order is dropped, the empty state takes its place.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun thePairSwitchAndTheSearchNarrowTheOrders() {
        api.connectSocket()
        val activity = open("BTC_USDT", order(1, "BTC_USDT", 2, "43000", "0.1"), order(2, "ETH_BTC", 1, "0.05", "1"))
        // Turning the switch off keeps only BTC_USDT, the pair the screen was opened with, and the
        // count drops at once.
        activity.findViewById<android.widget.CompoundButton>(R.id.show_all_pairs).isChecked = false
        assertEquals(1, rows(activity).adapter!!.itemCount)
        // while narrowed to the pair, a new order of another market is kept but not shown
        api.push("""{"method":"order.update","params":[1,${order(3, "ETH_BTC", 2, "0.04", "2")}],"id":null}""")
        // allOrders keeps every order, while the adapter count covers only those shown.
        api.waitFor { (rows(activity).adapter as AllMyOrderAdapter).allOrders.size == 3 }
        api.push("""{"method":"order.update","params":[1,${order(4, "BTC_USDT", 1, "46000", "0.3")}],"id":null}""")
        // Order 4 is in BTC_USDT, so the visible count rises to 2.
        api.waitFor { rows(activity).adapter!!.itemCount == 2 }
        // Row 0 is order 4, whose ctime of 1700000004.5 is later than order 1's 1700000001.5.
        assertEquals("46000", activity.row(0, R.id.my_order_price))

        activity.findViewById<android.widget.CompoundButton>(R.id.show_all_pairs).isChecked = true
        activity.findViewById<EditText>(R.id.search_all_order).setText("eth/")
        // With all pairs on, "eth/" matches orders 2 and 3, both ETH_BTC, through their slashed
        // label. Row 0 is order 3, the later of the two.
        assertEquals(2, rows(activity).adapter!!.itemCount)
        assertEquals("0.04", activity.row(0, R.id.my_order_price))
    }
}
