/*
 * Receives app-widget broadcasts for the stock widget and passes them to a Glance widget, skipping
 * widgets that have no stored market names. Enabling the first widget starts a repeating alarm
 * through StockWidgetAlarm, and the last disable stops it. The alarm's auto-update action runs off
 * the broadcast thread: it fetches markets through StockWidgetStorage, then redraws every placed
 * widget. A process-wide flag in the companion object stops two refreshes from overlapping, and
 * each full update also regenerates the widget preview on newer platforms.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.collection.intSetOf
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import io.sentry.android.core.V_2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StockWidgetProvider : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = StockWidget()

    /**
     * A widget counts as configured once at least one market name is stored for its id; an empty
     * list means nothing has been saved for it yet.
     */
    private fun stockWidgetIsConfigured(context: Context, appWidgetId: Int): Boolean {
        return StockWidgetStorage.getMarketNames(context, appWidgetId).isNotEmpty()
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        // Unconfigured widgets are not redrawn on resize, so the Glance base class never composes
        // a widget that has no market names.
        if (!stockWidgetIsConfigured(context, appWidgetId)) {
            return
        }

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        Log.d(WIDGET_LOG, "onDeleted::${appWidgetIds.joinToString()}")
        StockWidgetStorage.deleteWidget(context, appWidgetIds)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        Log.d(WIDGET_LOG, "onDisabled")
        // Looks up the ids still bound to this provider; the alarm is stopped only when that array
        // is empty.
        val widgetIds = AppWidgetManager.getInstance(context.applicationContext)
            .getAppWidgetIds(ComponentName(context, StockWidgetProvider::class.java))
        if (widgetIds.isEmpty()) {
            StockWidgetAlarm.stopAlarm(context.applicationContext)
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        Log.d(WIDGET_LOG, "onEnabled")
        StockWidgetAlarm.startAlarm(context.applicationContext)
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        try {
            Log.i(WIDGET_LOG, "onReceive with intent = ${intent.action}")
            // This runs on every broadcast except the disabled one, including the auto-update
            // one, so the alarm is re-armed whenever the receiver fires while widgets remain.
            if (intent.action != AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
                StockWidgetAlarm.startAlarm(context.applicationContext)
            }
            if (intent.action == WIDGET_ACTION_AUTO_UPDATE) {
                // goAsync keeps the broadcast alive after onReceive returns. The finally block
                // calls finish on success or failure; without it the broadcast would stay pending
                // until the system times it out.
                val pendingResult = goAsync()
                val appContext = context.applicationContext
                // Each broadcast gets a new scope with a SupervisorJob, and nothing cancels it, so
                // the work lasts until refreshAndUpdateAllWidgets returns.
                CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                    try {
                        refreshAndUpdateAllWidgets(appContext)
                    } catch (e: Exception) {
                        V_2.h(WIDGET_LOG, "auto-update failed", e)
                    } finally {
                        pendingResult.finish()
                    }
                }
            }
        } catch (e: Exception) {
            // Catches failures in the synchronous part, such as alarm scheduling or goAsync, so
            // they do not escape the receiver.
            V_2.h(WIDGET_LOG, "Widget onReceive", e)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // Example: ids [3, 8], where only 8 has market names, become [8]; if neither has names,
        // super is skipped entirely.
        val configuredWidgetIds = appWidgetIds.filter { stockWidgetIsConfigured(context, it) }
            .toIntArray()
        if (configuredWidgetIds.isEmpty()) {
            return
        }

        super.onUpdate(context, appWidgetManager, configuredWidgetIds)
    }

    companion object {
        const val WIDGET_ACTION_AUTO_UPDATE = "com.galtedex.android.ui.widget.auto_update"
        const val WIDGET_LOG = "WIDGET_LOG"

        /**
         * Shared by every caller in the process; it is true while a refresh is running.
         */
        private val isRefreshing = AtomicBoolean(false)

        /**
         * Fetches and caches market data, then refreshes all installed widgets
         */
        suspend fun refreshAndUpdateAllWidgets(context: Context) {
            // A second caller that arrives mid-refresh returns at once, without fetching or
            // redrawing.
            if (!isRefreshing.compareAndSet(false, true)) {
                return
            }
            try {
                try {
                    // A failed fetch is only logged, and the widgets are still redrawn from
                    // whatever StockWidgetStorage already holds.
                    StockWidgetStorage.fetchAndCacheMarkets(context)
                } catch (e: Exception) {
                    Log.d(
                        WIDGET_LOG, "Failed refreshData $e"
                    )
                }
                updateAllWidgets(context)
            } finally {
                // Reset in finally so that an exception from updateAllWidgets cannot leave the
                // flag at true, which would block every later refresh.
                isRefreshing.set(false)
            }
        }

        /**
         * Refresh all installed widgets
         */
        suspend fun updateAllWidgets(context: Context) {
            val glanceAppWidget = StockWidget()
            val manager = GlanceAppWidgetManager(context)
            // The time is read once before the loop, so every widget stores the same
            // UPDATED_AT_KEY value for this pass.
            val updatedAt = System.currentTimeMillis()
            manager.getGlanceIds(StockWidget::class.java).forEach { glanceId ->
                updateAppWidgetState(context, glanceId) {
                    it[StockWidget.UPDATED_AT_KEY] = updatedAt
                }
                // The state is written just above, so this render sees the new timestamp.
                glanceAppWidget.update(context, glanceId)
            }
            // Runs after all widgets are redrawn; on older platforms it returns immediately.
            updateWidgetPreview(context)
        }

        /**
         * Update the generated widget preview.
         */
        suspend fun updateWidgetPreview(context: Context) {
            // Generated widget previews are only supported from API 35 and higher
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) return

            try {
                val manager = GlanceAppWidgetManager(context)
                manager.setWidgetPreviews(
                    StockWidgetProvider::class,
                    // home screen, keyguard and search box categories
                    intSetOf(7),
                )
            } catch (e: Exception) {
                // Preview failures are swallowed so they never abort the widget refresh that
                // called this.
                Log.d(WIDGET_LOG, "Failed to update widget preview: $e")
            }
        }
    }
}
