/*
 * Glance text that shows when the widget's data was last refreshed, on one line in a small muted
 * style.
 */
package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

/**
 * The header's update time. Tapping it runs StockWidgetRefreshAction, which refetches the markets
 * and redraws every widget.
 */
@Composable
fun StockWidgetLastUpdate(updateTime: String) {
    val context = LocalContext.current
    // The given time is already a string and is placed into widget_updated_at as it is; the text
    // itself carries the click action.
    Text(
        text = context.getString(R.string.widget_updated_at, updateTime),
        modifier = GlanceModifier.clickable(actionRunCallback<StockWidgetRefreshAction>()),
        style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant, fontSize = 12.sp),
        maxLines = 1,
    )
}
