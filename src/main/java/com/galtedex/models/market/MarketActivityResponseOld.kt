/*
 * Wraps one Ticker snapshot with an integer at value; implements Serializable.
 */
package com.galtedex.models.market

import java.io.Serializable

data class MarketActivityResponseOld(
    val at: Int,
    val ticker: Ticker
) : Serializable
