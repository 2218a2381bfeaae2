/*
 * Wires the stock widget's RemoteViews to StockWidgetService for list rows and to
 * StockWidgetProvider for click, refresh and auto-update broadcasts. None of these functions calls
 * updateAppWidget, so changes to the passed RemoteViews take effect only after the caller applies
 * them.
 */
package com.galtedex.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import widgetres.WidgetStrings
import widgetres.WidgetViewIds
import java.sql.Date
import java.text.SimpleDateFormat

object WidgetActions {
    /**
     * Only the label's text is blanked; the view itself stays in the layout.
     */
    fun hideLoadingTV(rv: RemoteViews, context: Context, appWidgetId: Int) {
        rv.setTextViewText(WidgetViewIds.loadingText, "")
    }

    fun setList(rv: RemoteViews, context: Context, appWidgetId: Int) {
        val intentList = Intent(context, StockWidgetService::class.java)
        intentList.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Encoding the intent, extras included, into its data URI makes intents for different
        // widget ids unequal under Intent.filterEquals, so each widget gets its own adapter
        // binding instead of sharing one.
        intentList.data = Uri.parse(intentList.toUri(Intent.URI_INTENT_SCHEME))

        rv.setRemoteAdapter(WidgetViewIds.widgetList, intentList)
    }

    fun setListClick(rv: RemoteViews, context: Context, widgetId: Int) {
        val intentClick = Intent(context, StockWidgetProvider::class.java)
        intentClick.action = "com.galtedex.android.widget.click"

        // List rows supply fill-in intents that are merged into this template, which is why the
        // template is created mutable.
        val clickPIntent =
            PendingIntent.getBroadcast(context, 0, intentClick, PendingIntent.FLAG_MUTABLE)
        rv.setPendingIntentTemplate(WidgetViewIds.widgetList, clickPIntent)
    }

    fun setEditClick(remoteViews: RemoteViews, context: Context, widgetId: Int) {
        val intentClick = Intent(context, StockWidgetProvider::class.java)
        intentClick.action = "com.galtedex.androidwidget.utils.edit"
        // The widget id travels in the "arg3" extra.
        intentClick.putExtra("arg3", widgetId)

        var flag = PendingIntent.FLAG_CANCEL_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag or PendingIntent.FLAG_MUTABLE
        }
        PendingIntent.getBroadcast(context, 0, intentClick, flag)
    }

    fun setUpdateTV(rv: RemoteViews, context: Context, appWidgetId: Int) {
        val formatter = SimpleDateFormat("HH:mm:ss")

        val textTemplate = context.getString(WidgetStrings.updatedAt)

        // The label shows when this function ran, in 24-hour HH:mm:ss form, after the updatedAt
        // string.
        val textUpdate = "$textTemplate ${formatter.format(Date(System.currentTimeMillis()))}"
        rv.setTextViewText(WidgetViewIds.updateTimeText, textUpdate)

        val updateIntent = Intent(context, StockWidgetProvider::class.java).apply {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
        }
        // Using the widget id as the request code gives each widget its own PendingIntent, since
        // intents that differ only in extras would otherwise resolve to one PendingIntent holding
        // the first widget's ids.
        val pPlusUpdate = PendingIntent.getBroadcast(
            context,
            appWidgetId,
            updateIntent,
            PendingIntent.FLAG_MUTABLE
        )
        rv.setOnClickPendingIntent(WidgetViewIds.updateButton, pPlusUpdate)
    }

    fun updateAll(context: Context) {
        Log.i("WIDGET_LOG", "WidgetActions updateAll")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, StockWidgetProvider::class.java))

        var flag = PendingIntent.FLAG_CANCEL_CURRENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = flag or PendingIntent.FLAG_MUTABLE
        }
        val intent = Intent(context, StockWidgetProvider::class.java).apply {
            action = "com.galtedex.android.ui.widget.auto_update"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
        }
        // The broadcast goes out at once with every id found above, an empty array when no widget
        // is placed.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, flag)
        pendingIntent.send()
    }
}
