/*
 * Estimates how many market rows fit in a stock widget of a given height.
 */
package com.galtedex.ui.widget

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

private val HEADER_BLOCK_HEIGHT = 38.dp
private val CONTENT_BOTTOM_PADDING = 4.dp
private val MARKET_ROW_HEIGHT = 49.dp
private val MARKET_DIVIDER_HEIGHT = 1.dp


fun stockWidgetVisibleMarketCount(widgetHeight: Dp): Int {
    val availableHeight = widgetHeight - HEADER_BLOCK_HEIGHT - CONTENT_BOTTOM_PADDING
    // Adding one divider to the available height lets the last row go without a trailing divider.
    // For example, 200dp leaves 158dp, and 159 / 50 gives 3.18, which truncates to 3. Short or
    // negative heights still give 1.
    return ((availableHeight + MARKET_DIVIDER_HEIGHT) / (MARKET_ROW_HEIGHT + MARKET_DIVIDER_HEIGHT))
        .toInt()
        .coerceAtLeast(1)
}
