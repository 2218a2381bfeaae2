/*
 * Handles the app's own package-replaced broadcast and package-changed broadcasts, ignoring any
 * other action. It finds the placed StockWidgetProvider ids and calls the StockWidgetStorage
 * migration synchronously. It then re-arms StockWidgetAlarm when a widget exists and refreshes the
 * preview and widgets on a coroutine, and goAsync keeps the broadcast open until that coroutine
 * ends.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import io.sentry.android.core.V_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Restarts the update alarm and refreshes the widgets after the app package is replaced or changed.
class PackageReplacedReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Kept in the companion so it outlives each receiver instance; SupervisorJob stops one
         * failed launch from cancelling the scope for later broadcasts.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        val isTarget =
            intent.action == Intent.ACTION_MY_PACKAGE_REPLACED ||
                intent.action == Intent.ACTION_PACKAGE_CHANGED
        if (!isTarget) return

        val appContext = context.applicationContext
        val manager = AppWidgetManager.getInstance(appContext)
        val ids = manager.getAppWidgetIds(ComponentName(appContext, StockWidgetProvider::class.java))

        Log.d("WIDGET_LOG", "PackageReplacedReceiver Caught PACKAGE_REPLACED action! widgets - ${ids.size}")

        StockWidgetStorage.migrateFromRoomIfNeeded(appContext)

        // With zero placed widgets no alarm is set, and only the preview is refreshed below.
        if (ids.isNotEmpty()) {
            StockWidgetAlarm.startAlarm(appContext)
        }

        val pendingResult = goAsync()
        scope.launch {
            try {
                StockWidgetProvider.updateWidgetPreview(appContext)
                if (ids.isNotEmpty()) {
                    StockWidgetProvider.refreshAndUpdateAllWidgets(appContext)
                }
            } catch (e: Exception) {
                V_2.h("WIDGET_LOG", "PackageReplacedReceiver", e)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
