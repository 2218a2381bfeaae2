/*
 * Pairs a currency string with its AdvancedCurrencyData name and types.
 */
package com.galtedex.models.market

data class AdvancedCurrencyModel(
    val currency: String,
    val data: AdvancedCurrencyData
)
