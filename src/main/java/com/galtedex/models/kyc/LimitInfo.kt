/*
 * Holds limit amounts in BTC and current currency, a renewal time and a conversion flag.
 */
package com.galtedex.models.kyc

data class LimitInfo(
    val BTC: Double,
    val currentCurrency: Double,
    val timeToRenew: Long,
    val maxAmountBTC: Double,
    val maxCurrentCurrencyAmount: Double,
    val canConvertToBtc: Boolean
)
