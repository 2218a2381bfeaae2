/*
 * Immutable record for one market; volume is nullable, while every other text field is required.
 */
package com.galtedex.ui.widget.models

data class StockWidgetPublicMarketEntity(
    val market: String,
    val lastPrice: String,
    val volume: String?,
    val change: String,
    val equivalent: String,
    val moneyPrecision: Int
)
