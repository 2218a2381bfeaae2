/*
 * Opens a pair's details screen over the local socket and answers each request its pages send. The
 * order book, trades and chart subscribe in no fixed order, so request() keeps every frame it
 * reads in seen and hands out the first one of the wanted method. That way a frame read while
 * looking for another method is not lost. Replies go back with the request's id through answer(),
 * while updates are pushed as method frames. The pair's prices come from the shared market store
 * and its state.update.
 */
package com.galtedex.ui.market

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.details.InfoAboutCoupleActivity
import com.galtedex.ui.market.content.details.TradeActivity
import com.galtedex.ui.market.content.details.SIDE_BUY
import core.app.ui.screens.market.chart.trade.TradeChartFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * A market's details: the pair's prices from the market store and its socket updates, its order
 * book, trades and hourly candles over the local socket, and the buy button opening the order.
 */
@RunWith(RobolectricTestRunner::class)
class InfoAboutCoupleActivityTest {

    @get:Rule
    val api = LocalApi()

    /**
     * Holds frames read off the socket but not yet claimed. JUnit builds a new test instance for
     * each test, so this list starts empty every time.
     */
    private val seen = ArrayList<JSONObject>()

    /** The first socket request of [method] that the app sent (the pages ask in any order). */
    private fun request(method: String): JSONObject {
        while (true) {
            seen.firstOrNull { it.getString("method") == method }?.let { seen.remove(it); return it }
            seen.add(JSONObject(api.socketFrames.poll(5, TimeUnit.SECONDS)!!))
        }
    }

    /**
     * Wraps [result] as a server reply carrying the request's id, so the app can match it to what
     * it asked.
     */
    private fun answer(request: JSONObject, result: String) =
        api.push("""{"result":$result,"error":null,"id":${request.getInt("id")}}""")

    /** The socket's update of BTC_USDT is set back: the market store is the process's. */
    @After
    fun unquote() {
        ProviderMarket.storage().getCurrency("BTC_USDT")?.update(mapOf("volume" to "0",
            "last" to "0", "low" to "0", "deal" to "0", "high" to "0", "open" to "0", "period" to 0.0, "close" to "0"))
    }

    @Test
    fun showsThePairsPricesOrderBookTradesAndChart() {
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "BTC_USDT", "BTC", 6)), emptyList())
        api.connectSocket()
        val intent = InfoAboutCoupleActivity.newIntent(RuntimeEnvironment.getApplication(), "BTC_USDT")
        val controller = Robolectric.buildActivity(InfoAboutCoupleActivity::class.java, intent).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("BTC / USDT", activity.findViewById<TextView>(R.id.title_couple_page).text.toString())

        api.push("""{"method":"state.update","params":["BTC_USDT",{"volume":"10","last":"43000.5","low":"42000",
            "deal":"430005","high":"44000","open":"42500","period":86400.0,"close":"43000.5"}]}""")
        // The last price 43000.5 is shown with the pair's two decimals as 43000.50. The wait
        // covers the socket update reaching the view.
        api.waitFor { activity.findViewById<TextView>(R.id.couple_amount).text.toString() == "43000.50" }
        assertEquals("44000.00", activity.findViewById<TextView>(R.id.couple_high).text.toString())

        val depth = request("depth.subscribe")
        assertEquals("BTC_USDT", depth.getJSONArray("params").getString(0))
        answer(depth, """{"status":"success"}""")
        api.push("""{"method":"depth.update","params":[true,{"bids":[["42990","1.5"],["42980","0.5"]],"asks":[["43010","2"]]}]}""")
        val book = activity.orderBookFragment!!
        api.waitFor { book.bids!!.getOrderCount() == 2 && book.asks!!.getOrderCount() == 1 }
        // a later update changes one level and takes another away
        api.push("""{"method":"depth.update","params":[false,{"bids":[["42980","0"]]}]}""")
        // An amount of 0 for 42980 removes that level, leaving one bid.
        api.waitFor { book.bids!!.getOrderCount() == 1 }

        val deals = request("deals.subscribe")
        answer(deals, """{"status":"success"}""")
        api.push("""{"method":"deals.update","params":["BTC_USDT",[{"id":1,"type":"buy","amount":"0.1","price":"43000.5","time":1700000000.0}]]}""")
        api.waitFor { activity.tradeHistoryFragment!!.adapter!!.itemCount == 1 }

        // each load of the pair's data puts a new chart in, which queries again: the last query counts
        var kline = request("kline.query")
        // Drains frames until 500 ms pass with none. The last kline.query among them, if any,
        // replaces the one already taken; if no later query arrived, the first one stays.
        while (true) {
            api.socketFrames.poll(500, TimeUnit.MILLISECONDS)?.let { seen.add(JSONObject(it)) } ?: break
        }
        seen.lastOrNull { it.getString("method") == "kline.query" }?.let { kline = it }
        // The chart asks for candles of TradeChartFragment.INTERVAL_SEC, and the two answered
        // candles are 3,600 seconds apart.
        assertEquals(TradeChartFragment.INTERVAL_SEC, kline.getJSONArray("params").getLong(3))
        answer(kline, """[[1700000000,"42000","42500","42600","41900","12"],[1700003600,"42500","43000","43100","42400","8"]]""")
        // The chart fragment is found by its tag, TradeView.
        val chart = activity.supportFragmentManager.findFragmentByTag("TradeView") as TradeChartFragment
        api.waitFor { chart.chart?.getCandles()?.size == 2 }

        activity.findViewById<View>(R.id.couple_buy).performClick()
        val trade = shadowOf(activity).nextStartedActivity
        assertEquals(TradeActivity::class.java.name, trade.component!!.className)
        // 0 is the default here, so a missing side extra fails the check.
        assertEquals(SIDE_BUY, trade.getIntExtra(TradeActivity.EXTRA_SIDE, 0))
        controller.pause().stop().destroy()
    }

    @Test
    fun aMissingPairClosesTheScreen() {
        val intent = InfoAboutCoupleActivity.newIntent(RuntimeEnvironment.getApplication(), "")
        // Only create() is run, because an empty pair already finishes the activity at that point.
        val activity = Robolectric.buildActivity(InfoAboutCoupleActivity::class.java, intent).create().get()
        assertEquals(true, activity.isFinishing)
    }
}
