/*
 * Describes deposit amount limits and fees as JSON strings, with Double views parsed lazily by
 * stringToDouble. Fee details come from the nested DtoFlex and an optional Promo.
 */
package com.galtedex.api.dto

import app.common.format.stringToDouble
import com.google.gson.annotations.SerializedName

data class DtoDepositFee(
    @SerializedName("maxAmount")
    val maxAmount: String,
    @SerializedName("minAmount")
    val minAmount: String,
    @SerializedName("fixed")
    val fixed: String?,
    @SerializedName("flex")
    val flex: DtoFlex,
    @SerializedName("promo")
    val promo: Promo?,
) {
    // Parsed values are computed on first access and cached
    val maxAmountDouble: Double get() { if (maxAmountDoubleCache == null) { maxAmountDoubleCache = maxAmount.stringToDouble() }; return maxAmountDoubleCache!! }
    /**
     * Caches are body properties, so equals, hashCode and copy ignore them, and a copy parses
     * again.
     */
    private var maxAmountDoubleCache: Double? = null
    val minAmountDouble: Double get() { if (minAmountDoubleCache == null) { minAmountDoubleCache = minAmount.stringToDouble() }; return minAmountDoubleCache!! }
    private var minAmountDoubleCache: Double? = null
    /**
     * A null fixed leaves the cache null, so each read redoes the null check and returns 0.0.
     */
    val fixedDouble: Double get() { if (fixedDoubleCache == null) { fixedDoubleCache = fixed?.stringToDouble() }; return fixedDoubleCache ?: 0.0 }
    private var fixedDoubleCache: Double? = null
}
