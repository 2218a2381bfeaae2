/*
 * Drives the widget's periodic refresh: startAlarm turns on the WidgetUpdateWorker route and sets
 * a repeating alarm that sends the auto_update broadcast to StockWidgetProvider each minute, and
 * stopAlarm turns both off. Both paths get their PendingIntent from createPendingIntent, which
 * always uses request code 0 and the same target and action.
 */
package com.galtedex.ui.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galtedex.ui.widget.worker.WidgetUpdateWorker
import java.util.Calendar

object AppWidgetAlarm {
    private const val INTERVAL_MILLIS = 60_000L

    private fun createPendingIntent(context: Context): PendingIntent {
        var flag = PendingIntent.FLAG_CANCEL_CURRENT
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            flag = flag or PendingIntent.FLAG_MUTABLE
        }
        val intent = Intent(context, StockWidgetProvider::class.java).apply {
            action = "com.galtedex.android.ui.widget.auto_update"
        }
        return PendingIntent.getBroadcast(
            context, 0,
            intent, flag
        )
    }

    fun startAlarm(context: Context) {
        WidgetUpdateWorker.enableWidgetUpdate(context)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val currentTime = Calendar.getInstance()
        currentTime.timeInMillis = System.currentTimeMillis()
        // The first firing comes two seconds from now; RTC uses wall-clock time and does not wake
        // a sleeping device.
        currentTime.add(Calendar.SECOND, 2)
        am.setRepeating(
            AlarmManager.RTC,
            currentTime.timeInMillis,
            INTERVAL_MILLIS,
            createPendingIntent(context)
        )
    }

    fun stopAlarm(context: Context) {
        WidgetUpdateWorker.cancelWidgetUpdate(context)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(createPendingIntent(context))
    }
}
