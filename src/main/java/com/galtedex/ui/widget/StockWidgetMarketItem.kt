/*
 * Lays out one selected market as a Glance row from a UI model whose fields are strings formatted
 * in advance. The left column grows into the free width while the right side keeps its natural
 * size. Only the change text takes a colour from the model's sign flag.
 */
package com.galtedex.ui.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.galtedex.ui.widget.models.StockWidgetSelectedMarketUi

/**
 * One market row, 49.dp high (the row height that stockWidgetVisibleMarketCount counts with): the
 * pair and its volume on the left, the price and its equivalent, then the change, on the right.
 */
@Composable
fun StockWidgetMarketItem(market: StockWidgetSelectedMarketUi) {
    val context = LocalContext.current
    // shouldShowNegative picks the down colour, and the up colour is used otherwise.
    val changeColor = ColorProvider(
        if (market.shouldShowNegative) R.color.widget_change_down else R.color.widget_change_up
    )
    // The fixed height makes every row the same, which a count by row height relies on; change
    // both together.
    Row(
        modifier = GlanceModifier.fillMaxWidth().height(49.dp).padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // defaultWeight takes the width the right-hand parts leave, so a long pair name is cut to
        // one line instead of pushing the price away.
        Column(modifier = GlanceModifier.defaultWeight()) {
            // Shown as the two tickers with a slash, such as "AAA / BBB".
            Text(
                text = "${market.stockValue} / ${market.moneyValue}",
                style = TextStyle(
                    color = GlanceTheme.colors.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                ),
                maxLines = 1,
            )
            // The label from widget_volume, followed by the volume value.
            Text(
                text = "${context.getString(R.string.widget_volume)} ${market.volumeValue}",
                style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant, fontSize = 11.sp),
                maxLines = 1,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(
                text = market.priceValue,
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontSize = 14.sp),
                maxLines = 1,
            )
            // An empty equivalent (no conversion rate) leaves the second line out.
            if (market.recastValue.isNotEmpty()) {
                Text(
                    text = market.recastValue,
                    style = TextStyle(color = GlanceTheme.colors.onSurfaceVariant, fontSize = 11.sp),
                    maxLines = 1,
                )
            }
        }
        // Keeps the change text 8 dp away from the price column.
        Spacer(modifier = GlanceModifier.width(8.dp))
        // Only this text uses the colour chosen above.
        Text(
            text = market.changeValue,
            style = TextStyle(color = changeColor, fontSize = 12.sp, fontWeight = FontWeight.Medium),
            maxLines = 1,
        )
    }
}
