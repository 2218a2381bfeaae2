/*
 * Opens the exchange history for ETH_BTC while a local socket is connected. The screen's
 * "order.history" request must name the pair, and a pushed reply with three records must list only
 * the two of type 2, newest first. A second test checks that the history is asked again on resume
 * and again after 5 s when no reply comes.
 */
package com.galtedex.ui.exchange

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The exchange history: the pair's finished orders asked over the socket, market exchanges only, newest first. */
@RunWith(RobolectricTestRunner::class)
class ExchangeHistoryActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Frames with other methods are skipped. If no frame arrives within 5 s, poll returns null and
     * the !! fails the test.
     */
    private fun next(method: String): JSONObject {
        while (true) {
            val frame = JSONObject(api.socketFrames.poll(5, TimeUnit.SECONDS)!!)
            if (frame.getString("method") == method) return frame
        }
    }

    /**
     * Each record gets ctime at time.0 and ftime at time.5, with the same amounts for every
     * record.
     */
    private fun record(id: Int, type: Int, side: Int, time: Long) = """{"id":$id,"market":"ETH_BTC","type":$type,
        "ctime":$time.0,"ftime":$time.5,"side":$side,"deal_fee":"0.00001","deal_money":"0.05","deal_stock":"1",
        "amount":"1","price":"0.05","taker_fee":"0.001","maker_fee":"0.001"}"""

    @Test
    fun listsThePairsExchanges() {
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), ExchangeHistoryActivity::class.java)
            .putExtra("pair", "ETH_BTC").putExtra("stock_prec", 4).putExtra("money_prec", 6)
        val activity = api.open(ExchangeHistoryActivity::class.java, intent)
        assertEquals("ETH/BTC exchanges", activity.findViewById<TextView>(R.id.exchange_history_title).text.toString())

        val history = next("order.history")
        assertEquals("ETH_BTC", history.getJSONArray("params").getString(0))
        // a limit order (type 1) is no exchange
        api.push("""{"result":{"offset":0,"limit":100,"records":[${record(1, 2, 2, 1700000000)},${record(2, 1, 1, 1700000100)},
            ${record(3, 2, 1, 1700000200)}]},"error":null,"id":${history.getInt("id")}}""")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        api.waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The first row is record 3 (side 1), shown as "Sell", with 1 ETH given and 0.05 BTC
        // received.
        assertEquals("Sell", newest.findViewById<TextView>(R.id.history_side)!!.text.toString())
        assertEquals("1 ETH", newest.findViewById<TextView>(R.id.history_given)!!.text.toString())
        assertEquals("0.05 BTC", newest.findViewById<TextView>(R.id.history_received)!!.text.toString())
        // With rows present, the empty state stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun afterComingBackTheHistoryIsAskedAgainUntilItArrives() {
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), ExchangeHistoryActivity::class.java).putExtra("pair", "ETH_BTC")
        val controller = Robolectric.buildActivity(ExchangeHistoryActivity::class.java, intent).setup()
        next("order.history")
        // Pausing and resuming must send a fresh history request.
        controller.pause().resume()
        next("order.history")                                   // asked on resume
        // No reply is pushed, so idling the looper for 5 s brings the retry.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        next("order.history")                                   // retried after 5 s
        // The activity is taken through pause, stop and destroy at the end of the test.
        controller.pause().stop().destroy()
    }
}
