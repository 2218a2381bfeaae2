/*
 * Pairs a list of tickers with one combined amount in USDT.
 */
package com.galtedex.models.account.aml

data class CurrencyToCheck(
        val tickers: List<String>,
        val totalAmountInUsdt: Double
)
