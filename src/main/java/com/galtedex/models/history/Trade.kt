/*
 * Holds one trade record filled from the annotated JSON keys. Fee and type may be absent and
 * default to null when the object is built in code. The stock and market codes come from the
 * market string. They are parsed on first read of either getter and then cached in private fields
 * that stay outside equality and copy.
 */
package com.galtedex.models.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Trade(
    @SerializedName("amount") val amount: String,
    @SerializedName("deal") val deal: String,
    @SerializedName("fee") val fee: String? = null,
    @SerializedName("market") val market: String,
    @SerializedName("price") val price: String,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("side") val side: Int,
    @SerializedName("time") val time: Double
) : Serializable {

    //region Cached fields
    private var cachedCodeStock: String? = null
    private var cachedCodeMarket: String? = null
    //endregion

    //region Property getters

    //region Codes
    val codeMarket: String
        get() {
            // One parse fills both caches, so reading either code also primes the other.
            if (cachedCodeMarket == null) {
                parseCodesStockMarket()
            }
            return cachedCodeMarket!!
        }

    val codeStock: String
        get() {
            if (cachedCodeStock == null) {
                parseCodesStockMarket()
            }
            return cachedCodeStock!!
        }
    //endregion

    //endregion

    //region Private methods

    // Market is "<stock>_<market>"; without a separator both codes are empty
    private fun parseCodesStockMarket() {
        val codes = market.split("_")
        // For example, "ETH_BTC" gives stock ETH and market BTC, and parts after the second are
        // ignored.
        if (codes.size > 1) {
            cachedCodeStock = codes[0]
            cachedCodeMarket = codes[1]
        } else {
            cachedCodeStock = ""
            cachedCodeMarket = ""
        }
    }

    //endregion
}
