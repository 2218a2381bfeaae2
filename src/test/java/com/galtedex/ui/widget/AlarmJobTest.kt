/*
 * Checks the two refresh schedules of the price widget: StockWidgetAlarm's repeating alarm and
 * AppWidgetAlarm's unique periodic work "update-widget". Each test places widgets through
 * WidgetHostSupport and fires the schedule by hand, either by sending the alarm's PendingIntent or
 * by telling the WorkManager test driver its conditions are met. It then reads the drawn texts, or
 * checks that ACTION_APPWIDGET_DISABLED and stopAlarm clear the schedule.
 */
package com.galtedex.ui.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtedex.ui.widget.WidgetTestSupport.awaitMain
import com.galtedex.ui.widget.WidgetTestSupport.context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.galtedex.ui.widget.WidgetTestSupport.alarms

/** The alarms and the periodic worker that refresh the placed widgets. */
@RunWith(RobolectricTestRunner::class)
class AlarmJobTest : WidgetJobTestBase() {
    @Test
    fun theFirstWidgetArmsAMinuteAlarmWhoseBroadcastRefreshesIt() {
        serve(listOf("BTC_USDT", "61000", "1", "0.5"))
        val widgetId = WidgetHostSupport.placeConfiguredWidget("BTC_USDT")

        // Placing the first configured widget arms the alarm. It is of type RTC, so it does not
        // wake the device, and it repeats every 60 000 ms.
        val alarm = alarms.peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.RTC, alarm.type)
        assertEquals(60_000L, alarm.interval)
        alarm.operation!!.send()
        // The price 61000 is drawn with a grouping separator, as 61,000.
        assertTrue(awaitMain { WidgetHostSupport.widgetTexts(widgetId).contains("61,000") })
    }

    @Test
    fun theAlarmStopsOnlyWhenNoWidgetIsLeft() {
        StockWidgetAlarm.startAlarm(context)
        val provider = ComponentName(context, StockWidgetProvider::class.java)
        // With one widget still placed, the disabled broadcast leaves the alarm armed; only
        // stopAlarm clears it.
        WidgetHostSupport.placeWidget()
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(provider))
        WidgetTestSupport.idleMain()
        assertTrue(alarms.peekNextScheduledAlarm() != null)

        StockWidgetAlarm.stopAlarm(context)
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun removingTheLastWidgetStopsTheAlarm() {
        StockWidgetAlarm.startAlarm(context)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setComponent(ComponentName(context, StockWidgetProvider::class.java)))
        WidgetTestSupport.idleMain()
        // No widget is placed here, so the same broadcast stops the alarm.
        assertNull(alarms.peekNextScheduledAlarm())
    }

    @Test
    fun thePeriodicWorkerRunsOnNetworkAndRefreshesTheWidget() {
        serve(listOf("ETH_USDT", "3100", "1", "0"))
        val widgetId = WidgetHostSupport.placeConfiguredWidget("ETH_USDT")
        AppWidgetAlarm.startAlarm(context)

        // Unique work yields exactly one entry, hence single().
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("update-widget").get().single()
        assertEquals(androidx.work.NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        val driver = WorkManagerTestInitHelper.getTestDriver(context)!!
        // Declaring the network constraint and the period delay met makes the driver run the
        // periodic worker at once.
        driver.setAllConstraintsMet(work.id)
        driver.setPeriodDelayMet(work.id)
        assertTrue(awaitMain { WidgetHostSupport.widgetTexts(widgetId).contains("3,100") })

        AppWidgetAlarm.stopAlarm(context)
        val after = WorkManager.getInstance(context).getWorkInfosForUniqueWork("update-widget").get().single()
        // stopAlarm on AppWidgetAlarm cancels the work and also leaves no alarm scheduled.
        assertEquals(WorkInfo.State.CANCELLED, after.state)
        assertNull(alarms.peekNextScheduledAlarm())
    }
}
