/*
 * Wraps a pair string, splitting it on first use into money and market parts that are then cached,
 * and reads its precisions from market storage on every access.
 */
package com.galtedex.models

import com.galtedex.api.providers.market.ProviderMarket
import java.io.Serializable

data class ModelPair(val pair: String) : Serializable {
    private var _market: String? = null
    private var _money: String? = null
    /**
     * Splits on underscore, so "ABC_XYZ" gives money ABC and market XYZ; a string with no
     * underscore leaves both empty, and any parts after the second are ignored.
     */
    private fun parse() {
        val pairList = pair.split("_")
        if (pairList.size > 1) {
            _money = pairList[0]
            _market = pairList[1]
        } else {
            _market = ""
            _money = ""
        }
    }

    val market: String
        get() {
            if (_market == null) parse()
            return _market!!
        }
    val money: String
        get() {
            if (_money == null) parse()
            return _money!!
        }

    val precisionMoney: Int
        get() = ProviderMarket.storage().getPrecisionMoney(pair)

    val precisionStock: Int
        get() = ProviderMarket.storage().getPrecisionStock(pair)
}
