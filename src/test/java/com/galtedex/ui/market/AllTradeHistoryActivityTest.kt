/*
 * Opens the trade history of LTC_USDT on a local socket and plays the server. It reads the
 * subscribe frame, confirms it under the same id, then pushes two deals and checks how the list
 * shows them. Pausing the activity must then send the matching unsubscribe.
 */
package com.galtedex.ui.market

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.details.alltradehistory.AllTradeHistoryActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** A market's trades: the screen subscribes to the pair over the socket and lists the pushed deals. */
@RunWith(RobolectricTestRunner::class)
class AllTradeHistoryActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    @Test
    fun listsTheTradesPushedForThePair() {
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), AllTradeHistoryActivity::class.java).putExtra("pair", "LTC_USDT")
        val controller = Robolectric.buildActivity(AllTradeHistoryActivity::class.java, intent).setup()
        val activity = controller.get()
        // The price column header takes USDT, the second half of the pair name.
        assertEquals("Price (USDT)", activity.findViewById<TextView>(R.id.trade_price_stock).text.toString())

        // The subscribe is expected to be the very first frame sent, since no other frames are
        // skipped here.
        val request = JSONObject(api.socketFrames.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("deals.subscribe", request.getString("method"))
        assertEquals("LTC_USDT", request.getJSONArray("params").getString(0))
        // The confirmation carries the request's id, as the server's reply would, so the app can
        // match it.
        api.push("""{"result":{"status":"success"},"error":null,"id":${request.getInt("id")}}""")
        api.push("""{"method":"deals.update","params":["LTC_USDT",[
            {"id":1,"type":"buy","amount":"1.5","price":"2000.1","time":1700000000.0},
            {"id":2,"type":"sell","amount":"0.2","price":"2000.5","time":1700000005.0}]]}""")

        val list = activity.findViewById<RecyclerView>(R.id.recycler_trade_history)
        api.waitFor { list.adapter!!.itemCount == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 0 holds deal 2, the later of the two by time, so the newest deal is listed
        // first.
        val newest = list.findViewHolderForAdapterPosition(0)!!.itemView
        // a pair that the market store lacks gets 8 places
        assertEquals("0.20000000", newest.findViewById<TextView>(R.id.deal_amount)!!.text.toString())

        controller.pause() // leaving unsubscribes, so no later connection subscribes to the pair again
        assertEquals("deals.unsubscribe", JSONObject(api.socketFrames.poll(5, TimeUnit.SECONDS)!!).getString("method"))
    }
}
