/*
 * Follows one widget refresh from start to end. A widget is placed and configured, so the host has
 * already called onUpdate. Then the update worker runs directly, and its result must lead to the
 * API call, the cache write and a redrawn Glance view. The view is drawn through other threads, so
 * the test polls the main looper until the host's texts show the new price.
 */
package com.galtedex.ui.widget

import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.worker.WidgetUpdateWorker
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The widget update: host onUpdate, then the worker's broadcast, the API, storage and the Glance view. */
@RunWith(RobolectricTestRunner::class)
class WidgetUpdateJobTest : WidgetJobTestBase() {
    @Test
    fun workerRefreshesThePlacedWidgetFromTheApi() {
        val server = serve(listOf("BTC_USDT", "60000", "12.5", "1.5"), listOf("ETH_BTC", "0.05", "100", "-2.25"))
        // The chosen order, ETH_BTC before BTC_USDT, is checked against the drawn rows below.
        val widgetId = WidgetHostSupport.placeConfiguredWidget("ETH_BTC", "BTC_USDT")

        // The worker's doWork runs directly on its own executor, outside the WorkManager queue.
        val worker = TestWorkerBuilder<WidgetUpdateWorker>(context, Executors.newSingleThreadExecutor()).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        // "60,000" is BTC_USDT's price with grouping; its appearance shows the redraw has
        // happened.
        assertTrue(awaitMain { WidgetHostSupport.widgetTexts(widgetId).contains("60,000") })
        val texts = WidgetHostSupport.widgetTexts(widgetId)
        // "$ 3,000" is 0.05 times 60000.
        assertTrue(texts.toString(), texts.containsAll(listOf("ETH / BTC", "0.05", "$ 3,000", "-2.25 %", "BTC / USDT", "+1.5 %")))
        assertTrue(texts.indexOf("ETH / BTC") < texts.indexOf("BTC / USDT"))
        // The first recorded request must use the markets path that startServer set.
        assertEquals("/v2/trade/markets?graph=0", server.takeRequest().path)
        assertEquals("3000", StockWidgetStorage.getMarketData(context).getValue("ETH_BTC").equivalent)
    }
}
