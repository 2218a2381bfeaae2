/*
 * Holds preformatted string fields for a selected market, with two flags choosing positive or
 * negative change styling.
 */
package com.galtedex.ui.widget.models

data class WidgetSelectedMarketUi(
    val stockValue: String,
    val moneyValue: String,
    val volumeValue: String,
    val priceValue: String,
    val changeValue: String,
    val shouldShowPositive: Boolean,
    val shouldShowNegative: Boolean,
    val recastValue: String,
    val marketFullName: String
)
