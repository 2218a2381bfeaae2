/*
 * Opens the full-screen chart for BTC_USDT, with the 4-hour time frame passed as an ordinal in the
 * interaval extra. It answers the chart's kline.query over the local socket and then pushes one
 * more candle. The chart is reached through GraphicFullScreenActivity.getChart, and switching it
 * to a line drawing swaps its series. On back, the activity must return the time frame it was
 * showing.
 */
package com.galtedex.ui.market

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.main.widget.popup.menu.CandleType
import app.main.widget.popup.menu.timeframe.TimeFrame
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.Market
import com.galtedex.ui.LocalApi
import com.galtedex.ui.market.content.graphic.full.GraphicFullScreenActivity
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The full-screen chart: candles of the time frame passed in, pushed candles, another drawing, the choice returned. */
@RunWith(RobolectricTestRunner::class)
class GraphicFullScreenActivityTest {

    @get:Rule
    val api = LocalApi(token = null)

    /**
     * Collects socket frames until the socket goes quiet and keeps the last kline.query, because
     * only the latest query's answer counts. The first wait is five seconds so the screen has time
     * to send one. After that, 500 ms of silence ends the loop, and last!! fails the test if no
     * query came.
     */
    private fun lastQuery(): JSONObject {
        var last: JSONObject? = null
        while (true) {
            val frame = api.socketFrames.poll(if (last == null) 5000 else 500, TimeUnit.MILLISECONDS) ?: break
            JSONObject(frame).takeIf { it.getString("method") == "kline.query" }?.let { last = it }
        }
        return last!!
    }

    @Test
    fun drawsTheCandlesOfTheTimeFramePassedIn() {
        ProviderMarket.instance.storage.updateList(listOf(Market(2, "0.001", "USDT", 2, "BTC_USDT", "BTC", 6)), emptyList())
        api.connectSocket()
        val intent = Intent(RuntimeEnvironment.getApplication(), GraphicFullScreenActivity::class.java)
            .putExtra("pair", "BTC_USDT").putExtra("interaval", TimeFrame.HOUR_4.ordinal)
        val activity = Robolectric.buildActivity(GraphicFullScreenActivity::class.java, intent).setup().get()
        assertEquals("BTC / USDT", activity.findViewById<TextView>(R.id.header_title_name_couple).text.toString())
        assertEquals("4h", activity.findViewById<TextView>(R.id.text_time_frame).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.graphic_progress_bar).visibility)

        val query = lastQuery()
        // The fourth query parameter is the candle length in seconds, taken from the time frame
        // passed in.
        assertEquals(TimeFrame.HOUR_4.seconds, query.getJSONArray("params").getLong(3))
        // The two answered candles start 14,400 seconds apart, one 4-hour candle each. The reply's
        // id ties it to the query.
        api.push("""{"result":[[1700000000,"100","110","115","95","3"],[1700014400,"110","105","112","101","2"]],"error":null,"id":${query.getInt("id")}}""")
        val chart = GraphicFullScreenActivity.getChart(activity)
        api.waitFor { chart.getCandles().size == 2 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.graphic_progress_bar).visibility)
        // The pushed candle starts at 1700028800, another 14,400 seconds on, so it adds a third
        // candle instead of changing the last one.
        api.push("""{"method":"kline.update","params":[[1700028800,"105","108","109","104","1"]]}""")
        api.waitFor { chart.getCandles().size == 3 }

        chart.updateCandleType(CandleType.LINE)
        // The line drawing replaces the first renderable series with a line series.
        assertTrue(chart.candles.renderableSeries[0] is FastLineRenderableSeries)

        activity.onBackPressed()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The default of -1 makes a missing extra fail rather than match ordinal 0.
        assertEquals(TimeFrame.HOUR_4.ordinal, shadowOf(activity).resultIntent.getIntExtra("interaval", -1))
    }
}
