/*
 * Holds one order history record whose constructor fields are filled from the JSON keys named in
 * the annotations. Derived values such as the amount, average price, fill percentage, codes and
 * enum forms are worked out on first read and kept in private nullable fields. Every getter checks
 * its cache, computes the value if it is null, and then returns it. Some getters read others, so
 * one read can fill several caches. The source fields are all val, so a cached value never goes
 * stale.
 */
package com.galtedex.models.history

import app.common.utils.NumberFormatUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.math.roundToInt

/**
 * Equality, hashing and copy use only the constructor fields. The cached values take no part in
 * them, and a copy starts with empty caches.
 */
data class OrderHistoryItem(
    val id: Long,
    @SerializedName("market") val market: String,
    @SerializedName("type") val type: Int,
    @SerializedName("ctime") val createTime: Double,
    @SerializedName("ftime") val finishTime: Double,
    @SerializedName("side") val side: Int,
    @SerializedName("deal_fee") val dealFee: String,
    @SerializedName("deal_money") val dealMoney: String,
    @SerializedName("deal_stock") val dealStock: String,
    @SerializedName("amount") val amount: String,
    @SerializedName("price") val price: String,

    // Conditional
    @SerializedName("activation_price") val activationPrice: String?,
    @SerializedName("activation_condition") val activationCondition: String?,
    @SerializedName("condition_market") val conditionMarket: String?,
    @SerializedName("activated") val activated: String?,

    @SerializedName("taker_fee") val takerFee: String,
    @SerializedName("maker_fee") val makerFee: String
) : Serializable {

    //region Cached fields
    private var cachedSideValue: ESide? = null
    private var cachedTypeValue: EType? = null
    private var cachedCodeStock: String? = null
    private var cachedCodeMarket: String? = null
    private var cachedIsPriceEmpty: Boolean? = null
    private var cachedIsActivationPriceEmpty: Boolean? = null
    private var cachedFilledPercent: Int? = null
    private var cachedAverage: Double? = null
    private var cachedAmountByState: Double? = null
    //endregion

    //region Property getters

    //region Amount
    val amountByState: Double
        get() {
            // The side is resolved first, and isPriceEmpty is read only for a buy, because &&
            // short-circuits. A buy with an empty price takes the filled stock as its amount, so
            // dealStock "0.4" gives 0.4. Any other order uses amount.
            if (cachedAmountByState == null) {
                cachedAmountByState = NumberFormatUtils.toDoubleOrZero(
                    if (sideValue == ESide.Buy && isPriceEmpty)
                        dealStock
                    else
                        amount
                )
            }
            return cachedAmountByState!!
        }
    //endregion

    //region Average value
    val average: Double
        get() {
            if (cachedAverage == null) {
                val divider = NumberFormatUtils.toDoubleOrZero(dealStock)
                // The average is deal money divided by deal stock, so "50" over "2" gives 25.0. A
                // zero deal stock yields 0.0 instead of a division by zero.
                cachedAverage = if (!NumberFormatUtils.isZero(divider)) {
                    val divided = NumberFormatUtils.toDoubleOrZero(dealMoney)
                    divided / divider
                } else 0.0
            }
            return cachedAverage!!
        }
    //endregion

    //region Codes
    val codeMarket: String
        get() {
            if (cachedCodeMarket == null) {
                // One parse fills both code caches, so reading either getter also primes the
                // other.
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

    //region Filled percent
    val filledPercent: Int
        get() {
            if (cachedFilledPercent == null) {
                // The fill is measured against amountByState, so a buy with an empty price
                // compares dealStock with itself and comes out at 100.
                val amount = amountByState
                val deal = NumberFormatUtils.toDoubleOrZero(dealStock)
                cachedFilledPercent = if (!NumberFormatUtils.isZero(amount)) {
                    // For example, 0.5 filled of 2 gives 25, and 1 of 3 gives 33. Anything above
                    // 100, from overfill or rounding, is clamped to 100.
                    val percent = (deal / amount * 100).roundToInt()
                    if (percent > 100) {
                        100
                    } else {
                        percent
                    }
                } else {
                    // A zero amount counts as fully filled rather than dividing by zero.
                    100
                }
            }
            return cachedFilledPercent!!
        }
    //endregion

    //region Activation price
    val isActivationPriceEmpty: Boolean
        get() {
            if (cachedIsActivationPriceEmpty == null) {
                // A null activation price counts as empty. Otherwise the shared emptiness check
                // decides.
                cachedIsActivationPriceEmpty = activationPrice?.let {
                    NumberFormatUtils.isEmpty(it)
                } ?: true
            }
            return cachedIsActivationPriceEmpty!!
        }
    //endregion

    //region Price
    val isPriceEmpty: Boolean
        get() {
            if (cachedIsPriceEmpty == null) {
                cachedIsPriceEmpty = NumberFormatUtils.isEmpty(price)
            }
            return cachedIsPriceEmpty!!
        }
    //endregion

    //region Side
    val sideValue: ESide
        get() {
            if (cachedSideValue == null) {
                // The raw int is mapped once, and later reads return the cached enum.
                cachedSideValue = ESide.fromInt(side)
            }
            return cachedSideValue!!
        }
    //endregion

    //region Type
    val typeValue: EType
        get() {
            if (cachedTypeValue == null) {
                // The raw int is mapped once, and later reads return the cached enum.
                cachedTypeValue = EType.fromInt(type)
            }
            return cachedTypeValue!!
        }
    //endregion

    //endregion

    //region Private methods

    // Market is "<stock>_<market>"; without a separator both codes are empty
    private fun parseCodesStockMarket() {
        val codes = market.split("_")
        // Only the first two parts are used, so "BTC_USDT" gives stock BTC and market USDT, and
        // any further parts are dropped.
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
