/*
 * Immutable record of string values for one market, plus two independent boolean flags, so both,
 * either or neither may be set; data-class equality compares all nine fields.
 */
package com.galtedex.ui.widget.models

data class StockWidgetSelectedMarketUi(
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
