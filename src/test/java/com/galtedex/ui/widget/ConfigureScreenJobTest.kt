/*
 * Drives StockWidgetOrderActivity, a ReactActivity, under ReactTestApplication. The test calls
 * WidgetModule.createWidget with the markets the picker would send, in place of the picker's
 * JavaScript. Each activity is only created, not started or resumed. The checks cover the result
 * returned to the widget host, the market list saved in StockWidgetStorage and the widget redrawn
 * from the served prices.
 */
package com.galtedex.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.BridgeReactContext
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import com.galtedex.ui.widget.configure.StockWidgetOrderActivity
import com.galtedex.whitebitu.utils.widget.WidgetModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The configure screen: the React Native market picker answers through WidgetModule.createWidget. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ReactTestApplication::class)
class ConfigureScreenJobTest : WidgetJobTestBase() {
    private fun open(intent: Intent): StockWidgetOrderActivity =
        Robolectric.buildActivity(StockWidgetOrderActivity::class.java, intent).create().get()

    /**
     * The markets are passed as a JavaOnlyArray, React Native's array type that needs no native
     * runtime, in the order given.
     */
    private fun pick(vararg markets: String) =
        WidgetModule(BridgeReactContext(context)).createWidget(JavaOnlyArray.of(*markets))

    @Test
    fun theChosenMarketsAreSavedInOrderAndDrawn() {
        serve(listOf("BTC_USDT", "60000", "12.5", "1.5"), listOf("ETH_USDT", "3000", "100", "-2.25"))
        val widgetId = WidgetHostSupport.placeWidget()
        val activity = open(
            Intent(context, StockWidgetOrderActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        )
        pick("ETH_USDT", "BTC_USDT")

        // The activity finishes after createWidget returns, not during the call, so the test waits
        // on the main looper.
        assertTrue(awaitMain { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(listOf("ETH_USDT", "BTC_USDT"), StockWidgetStorage.getMarketNames(context, widgetId))
        assertTrue(awaitMain { WidgetHostSupport.widgetTexts(widgetId).contains("3,000") })
        val texts = WidgetHostSupport.widgetTexts(widgetId)
        // Worked: the served order is BTC then ETH, and the picked order is ETH then BTC. "ETH /
        // USDT" must precede "BTC / USDT", so the drawn rows follow the pick.
        assertTrue(texts.toString(), texts.indexOf("ETH / USDT") < texts.indexOf("BTC / USDT"))
    }

    @Test
    fun theEditIntentReopensTheScreenWithTheSavedMarkets() {
        StockWidgetStorage.saveMarketNames(context, 12, listOf("BTC_USDT"))
        val activity = open(StockWidgetOrderActivity.getEditIntent(context, 12))
        // The result stays RESULT_CANCELED until a non-empty choice is made.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // An empty choice closes the screen and keeps the saved markets.
        pick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(listOf("BTC_USDT"), StockWidgetStorage.getMarketNames(context, 12))
    }

    @Test
    fun withoutAWidgetIdTheScreenCloses() {
        val activity = open(Intent(context, StockWidgetOrderActivity::class.java))
        // Without EXTRA_APPWIDGET_ID the activity finishes during onCreate itself.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
