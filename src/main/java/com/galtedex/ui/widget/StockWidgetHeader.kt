/*
 * Draws the widget's top row: a header icon, then the last-update text centred between two
 * equal-weight spacers, then a tune button that opens StockWidgetOrderActivity for this widget id.
 * The button's click target comes from stockWidgetSettingsModifier, which adds the action only
 * when the id is valid.
 */
package com.galtedex.ui.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import com.galtedex.ui.widget.configure.StockWidgetOrderActivity

@Composable
fun StockWidgetHeader(
    updateTime: String,
    appWidgetId: Int,
) {
    val context = LocalContext.current

    Row(
        modifier =
            GlanceModifier
                .fillMaxWidth()
                .padding(start = 12.dp, end = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative, so no content description.
        Image(
            provider = ImageProvider(R.drawable.ic_header),
            contentDescription = null,
            modifier = GlanceModifier.width(20.dp).height(16.dp),
        )
        // The two spacers split the free width equally, so the update text sits midway between the
        // icons.
        Spacer(modifier = GlanceModifier.defaultWeight())
        StockWidgetLastUpdate(updateTime)
        Spacer(modifier = GlanceModifier.defaultWeight())
        Box(
            modifier = stockWidgetSettingsModifier(context, appWidgetId),
            contentAlignment = Alignment.Center,
            content = {
                Image(
                    provider = ImageProvider(R.drawable.ic_tune),
                    contentDescription = context.getString(R.string.edit_mode),
                    modifier = GlanceModifier.size(20.dp),
                )
            },
        )
    }
}

/**
 * For INVALID_APPWIDGET_ID the button stays visible but has no click action; any other id gets an
 * edit intent for that id.
 */
private fun stockWidgetSettingsModifier(
    context: Context,
    appWidgetId: Int,
): GlanceModifier =
    GlanceModifier
        .padding(6.dp)
        .cornerRadius(16.dp)
        .then(
            if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                // The bare GlanceModifier companion is the empty modifier, so then() leaves the
                // chain unchanged.
                GlanceModifier
            } else {
                val intent =
                    StockWidgetOrderActivity.getEditIntent(context, appWidgetId)
                GlanceModifier.clickable(actionStartActivity(intent))
            },
        )
