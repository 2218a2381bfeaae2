/*
 * Schedules and cancels a repeating broadcast to StockWidgetProvider, both going through one
 * PendingIntent built the same way each time so stopAlarm matches what startAlarm set.
 */
package com.galtedex.ui.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

object StockWidgetAlarm {
    /**
     * One minute between firings.
     */
    private const val INTERVAL_MILLIS = 60_000L

    private fun createPendingIntent(
        context: Context,
    ): PendingIntent {
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 and later require an explicit mutability flag; CANCEL_CURRENT drops
                // any earlier PendingIntent with the same request code and intent.
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
            } else {
                PendingIntent.FLAG_CANCEL_CURRENT
            }
        val intent =
            Intent(context, StockWidgetProvider::class.java).apply {
                action = "com.galtedex.android.ui.widget.auto_update"
            }
        return PendingIntent.getBroadcast(context, 0, intent, flag)
    }

    fun startAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // First firing about two seconds from now; RTC does not wake a sleeping device, so firings
        // may wait until it is awake.
        calendar.add(Calendar.SECOND, 2)

        alarmManager.setRepeating(
            AlarmManager.RTC,
            calendar.timeInMillis,
            INTERVAL_MILLIS,
            createPendingIntent(context),
        )
    }

    fun stopAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(createPendingIntent(context))
    }
}
