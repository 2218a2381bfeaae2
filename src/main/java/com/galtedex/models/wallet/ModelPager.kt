/*
 * Resource ids for one pager page plus mutable BTC and USDT total strings.
 */
package com.galtedex.models.wallet

data class ModelPager(
    val image: Int,
    val background: Int,
    val titleRes: Int,
    var allAvailableBTC: String,
    var allAvailableUSDT: String
)
