/*
 * Plain record of one market snapshot's prices, volumes and change, all Double.
 */
package com.galtedex.models.market

data class Ticker(
    val bid: Double,
    val ask: Double,
    val low: Double,
    val high: Double,
    val last: Double,
    val vol: Double,
    val deal: Double,
    val change: Double
)
