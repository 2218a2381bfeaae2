/*
 * Groups a list of Market entries with a list of AdvancedCurrencyModel.
 */
package com.galtedex.models.market

data class MarketListResponse(
    val marketList: List<Market>,
    val advancedCurrenciesMap: List<AdvancedCurrencyModel>
)
