/*
 * Immutable value holder for one market: price, volume and dynamic kept as text, plus an integer
 * precision.
 */
package com.galtedex.ui.widget.models

data class StockWidgetMarketDto(
    val market: String,
    val price: String,
    val volume: String,
    val dynamic: String,
    val moneyPrecision: Int
)
