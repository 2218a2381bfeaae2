/*
 * Holds a currency's name together with its list of type strings.
 */
package com.galtedex.models.market

data class AdvancedCurrencyData(
    val name: String,
    val type: List<String>
)
