/*
 * Opens the full order book for ETH_USDT over a local socket and checks what the screen subscribes
 * to and shows. The market is first put in the process-wide market store, because the screen reads
 * the pair's precision from there. The activity then sends depth.subscribe, and pushed
 * depth.update frames fill the bid and ask adapters. The first update carries true; a later one
 * carrying false adds to the book rather than replacing it. The user's own orders, handed in
 * through onMyOrdersLoaded and onMyOrderChanged, decide whether the marker shows on a matching
 * price row.
 */
package com.galtedex.ui.market

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import com.galtedex.models.order.MyOrderModel
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.details.allorderbook.AllOrderBookActivity
import com.galtedex.ui.trade.orders.laidOutList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The full order book: subscribed at the pair's precision, then at the one picked; levels pushed and updated. */
@RunWith(RobolectricTestRunner::class)
class AllOrderBookActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    /**
     * Reads socket frames sent by the app, skipping those of other methods, until one of [method]
     * arrives. Each wait lasts up to five seconds, and the !! fails the test when nothing comes.
     */
    private fun next(method: String): JSONObject {
        while (true) {
            val frame = JSONObject(api.socketFrames.poll(5, TimeUnit.SECONDS)!!)
            if (frame.getString("method") == method) return frame
        }
    }

    /** The visibility of the user's-order marker on the first row of the list [id], laid out as shown. */
    private fun AllOrderBookActivity.firstRowMarker(id: Int) =
        laidOutList(id).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.order_mine)!!.visibility

    /** The book of ETH_USDT opened on a socket that pushes the one level of [depth]. */
    private fun openBook(depth: String): AllOrderBookActivity {
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "ETH_USDT", "ETH", 4)), emptyList())
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), AllOrderBookActivity::class.java).putExtra("coupleName", "ETH_USDT")
        val activity = api.open(AllOrderBookActivity::class.java, intent)
        next("depth.subscribe")
        api.push("""{"method":"depth.update","params":[true,$depth]}""")
        // The depth holds one level on one side only, so the combined count is 1 once it is shown.
        api.waitFor { activity.bidAdapter.getOrderCount() + activity.askAdapter.getOrderCount() == 1 }
        return activity
    }

    @Test
    fun listsBidsAndAsksAndRegroupsThemAtThePickedPrecision() {
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "ETH_USDT", "ETH", 4)), emptyList())
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), AllOrderBookActivity::class.java).putExtra("coupleName", "ETH_USDT")
        val activity = Robolectric.buildActivity(AllOrderBookActivity::class.java, intent).setup().get()
        assertEquals("2 decimals", activity.findViewById<TextView>(R.id.button_decimal_title).text.toString())
        // The precision choices start at the pair's 2 decimals and go down to 1.
        assertEquals(listOf(2, 1), activity.decimalList)

        val subscribe = next("depth.subscribe")
        // The third subscribe parameter is the grouping step, so 2 decimals becomes 0.01.
        assertEquals("0.01", subscribe.getJSONArray("params").getString(2))
        api.push("""{"method":"depth.update","params":[true,{"bids":[["2000.15","3"],["1999.5","1"]],"asks":[["2001","2"]]}]}""")
        api.waitFor { activity.bidAdapter.getOrderCount() == 2 && activity.askAdapter.getOrderCount() == 1 }
        // This partial update adds an ask at 2000.5 beside the one at 2001. Being the lower ask,
        // it comes first in the list.
        api.push("""{"method":"depth.update","params":[false,{"asks":[["2000.5","1"]]}]}""")
        api.waitFor { activity.askAdapter.getOrderCount() == 2 }
        assertEquals("2000.5", activity.askAdapter.getLevels()[0][0])
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)

        activity.findViewById<View>(R.id.button_decimal).performClick()
        // Picking index 1, which is 1 decimal, subscribes again with the coarser step 0.1.
        activity.decimalPopup.select(1)
        assertEquals("1 decimal", activity.findViewById<TextView>(R.id.button_decimal_title).text.toString())
        assertEquals("0.1", next("depth.subscribe").getJSONArray("params").getString(2))
    }

    @Test
    fun marksTheUsersBuyOrderWhateverItsTrailingZeros() {
        val activity = openBook("""{"bids":[["2000.15","3"]],"asks":[]}""")
        // The order's price 2000.15000000 differs from the level 2000.15 only in trailing zeros
        // and still marks the row. Side 2 places the order on the buy list.
        activity.onMyOrdersLoaded(listOf(mapOf("market" to "ETH_USDT", "side" to 2, "price" to "2000.15000000")))
        assertEquals(View.VISIBLE, activity.firstRowMarker(R.id.recycler_order_book_buy))
    }

    @Test
    fun aFinishedOwnSellOrderIsNoLongerMarked() {
        val activity = openBook("""{"bids":[],"asks":[["2001","2"]]}""")
        val order = mapOf<String, Any>("market" to "ETH_USDT", "side" to 1, "price" to "2001")
        // Side 1 places the order on the sell list. A change with 1 marks the row, and the same
        // order with 3 clears the marker to INVISIBLE, which keeps its space so the row does not
        // shift.
        activity.onMyOrderChanged(MyOrderModel(1, order))
        assertEquals(View.VISIBLE, activity.firstRowMarker(R.id.recycler_order_book_sell))
        activity.onMyOrderChanged(MyOrderModel(3, order))
        assertEquals(View.INVISIBLE, activity.firstRowMarker(R.id.recycler_order_book_sell))
    }
}
