/*
 * Renders the widget's selected markets as divider-separated rows, picking the layout from how
 * many rows the current widget height allows.
 */
package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.LocalSize
import androidx.glance.appwidget.lazy.LazyColumn
import androidx.glance.appwidget.lazy.itemsIndexed
import androidx.glance.layout.Column
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi

// Uses a plain Column when every market fits the widget height, otherwise a scrollable LazyColumn.
@Composable
internal fun StockWidgetMarketList(
    markets: List<StockWidgetSelectedMarketUi>,
    modifier: GlanceModifier,
) {
    // The row capacity comes from stockWidgetVisibleMarketCount applied to the widget's current
    // height.
    val visibleMarketCount = stockWidgetVisibleMarketCount(LocalSize.current.height)

    // A list exactly as long as the capacity still uses the plain Column.
    if (markets.size <= visibleMarketCount) {
        Column(modifier = modifier) {
            markets.forEachIndexed { index, market ->
                if (index > 0) {
                    // Dividers go only between rows, so three markets get two dividers.
                    StockWidgetDivider()
                }
                StockWidgetMarketItem(market = market)
            }
        }
    } else {
        LazyColumn(modifier = modifier) {
            itemsIndexed(
                items = markets,
                itemId = { _, market -> market.marketFullName.hashCode().toLong() },
            ) { index, market ->
                Column {
                    // The divider and the row share one Column so each lazy item keeps them
                    // together.
                    if (index > 0) {
                        StockWidgetDivider()
                    }
                    StockWidgetMarketItem(market = market)
                }
            }
        }
    }
}
