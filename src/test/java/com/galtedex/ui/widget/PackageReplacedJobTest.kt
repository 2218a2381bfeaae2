/*
 * Calls PackageReplacedReceiver.onReceive directly with ACTION_MY_PACKAGE_REPLACED, after stopping
 * the alarm and writing one widget into the Room store in its stored JSON form. It then checks
 * that the markets moved to StockWidgetStorage, the minute alarm is armed again and the widget is
 * redrawn. Any other action leaves the stopped alarm stopped.
 */
package com.galtedex.ui.widget

import android.content.Intent
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.galtedex.ui.widget.WidgetTestSupport.alarms

/** After an app update the receiver moves the old choices over, re-arms the alarm and redraws. */
@RunWith(RobolectricTestRunner::class)
class PackageReplacedJobTest : WidgetJobTestBase() {
    @Test
    fun anUpdateMigratesTheChoicesRearmsAndRedraws() {
        serve(listOf("BTC_USDT", "62000", "1", "0"))
        val widgetId = WidgetHostSupport.placeWidget()
        // The alarm is stopped first, so an alarm seen afterwards can only come from the receiver.
        StockWidgetAlarm.stopAlarm(context)
        WidgetTestSupport.writeRoomWidgets("[{\"widgetId\":$widgetId,\"selectedMarketsList\":[{\"market\":\"BTC_USDT\"}]}]")

        PackageReplacedReceiver().onReceive(context, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))

        assertEquals(listOf("BTC_USDT"), StockWidgetStorage.getMarketNames(context, widgetId))
        assertEquals(60_000L, alarms.peekNextScheduledAlarm()!!.interval)
        // The price 62000 is drawn as 62,000.
        assertTrue(awaitMain { WidgetHostSupport.widgetTexts(widgetId).contains("62,000") })
    }

    @Test
    fun otherBroadcastsAreIgnored() {
        WidgetHostSupport.placeWidget()
        StockWidgetAlarm.stopAlarm(context)
        // ACTION_PACKAGE_ADDED is not the receiver's action, so no alarm is armed.
        PackageReplacedReceiver().onReceive(context, Intent(Intent.ACTION_PACKAGE_ADDED))
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
