/*
 * Lays out a full-size widget with the header on top and the market list filling the rest.
 */
package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.components.Scaffold
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi

@Composable
fun StockWidgetContent(
    markets: List<StockWidgetSelectedMarketUi>,
    updateTime: String,
    appWidgetId: Int,
) {
    // Zero horizontal padding lets the header and list set their own side insets, as the header
    // does with 12 and 6 dp.
    Scaffold(
        modifier = GlanceModifier.fillMaxSize(),
        backgroundColor = GlanceTheme.colors.widgetBackground,
        horizontalPadding = 0.dp,
    ) {
        Column(
            modifier =
                GlanceModifier.fillMaxSize().padding(
                    top = 6.dp,
                    bottom = 4.dp,
                ),
        ) {
            StockWidgetHeader(updateTime, appWidgetId)
            // defaultWeight gives the list all the height left after the header.
            StockWidgetMarketList(markets, GlanceModifier.defaultWeight())
        }
    }
}
