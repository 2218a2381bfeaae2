/*
 * Couples a mutable integer statusUpdate with a reassignable CurrencyModel payload.
 */
package com.galtedex.models.market

data class MarketCoinModel(
    var statusUpdate: Int,
    var data: CurrencyModel
)
