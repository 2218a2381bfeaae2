/*
 * Refreshes every stock widget when a widget action fires, by delegating to StockWidgetProvider
 * regardless of glanceId or parameters.
 */
package com.galtedex.ui.widget

import android.content.Context

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

class StockWidgetRefreshAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        StockWidgetProvider.refreshAndUpdateAllWidgets(context)
    }
}
