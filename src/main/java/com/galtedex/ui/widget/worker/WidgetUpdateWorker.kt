/*
 * Keeps the home-screen widget refreshed by broadcasting an update action to StockWidgetProvider
 * from a periodic WorkManager job. enableWidgetUpdate schedules the job under a unique name and
 * cancelWidgetUpdate removes it by that same name, so the two calls pair up.
 */
package com.galtedex.ui.widget.worker

import android.content.Context
import android.content.Intent
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.galtedex.ui.widget.StockWidgetProvider
import java.util.concurrent.TimeUnit

class WidgetUpdateWorker(
    context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams) {

    /**
     * Only sends the broadcast; the provider does the actual refresh, so this reports success
     * whether or not that refresh works.
     */
    override fun doWork(): Result {
        val intent = Intent(applicationContext, StockWidgetProvider::class.java).apply {
            action = "com.galtedex.android.ui.widget.auto_update"
        }
        applicationContext.sendBroadcast(intent)
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "update-widget"

        fun enableWidgetUpdate(context: Context) {
            val widgetWorkConstraints =
                Constraints.Builder().setRequiredNetworkType(
                    NetworkType.CONNECTED
                )
                    .setRequiresCharging(false)
                    .setRequiresBatteryNotLow(false)
                    .build()

            // Runs every 15 minutes, WorkManager's minimum period, and may start anywhere in the
            // last minute of each period.
            val widgetRequest =
                PeriodicWorkRequest.Builder(
                    WidgetUpdateWorker::class.java,
                    15,
                    TimeUnit.MINUTES,
                    1,
                    TimeUnit.MINUTES
                )
                    .setConstraints(widgetWorkConstraints)
                    .build()
            // KEEP leaves an already scheduled job untouched, so calling this repeatedly doesn't
            // reset its timing.
            WorkManager
                .getInstance(context)
                .enqueueUniquePeriodicWork(
                    WORK_NAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    widgetRequest
                )
        }

        fun cancelWidgetUpdate(context: Context) {
            WorkManager
                .getInstance(context)
                .cancelUniqueWork(WORK_NAME)
        }
    }

}
