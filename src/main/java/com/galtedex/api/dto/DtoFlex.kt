/*
 * Holds a flexible fee as raw JSON strings, with Double views parsed on each read.
 */
package com.galtedex.api.dto

import app.common.format.stringToDouble
import com.google.gson.annotations.SerializedName

data class DtoFlex(
    @SerializedName("minFee")
    val minFee: String?,
    @SerializedName("maxFee")
    val maxFee: String?,
    @SerializedName("percent")
    val percent: String?
) {
    /**
     * True when any single value is null, not only when all three are.
     */
    fun isEmpty() = minFee == null || maxFee == null || percent == null
    /**
     * Unlike DtoDepositFee these are not cached, and the nullable strings go straight to
     * stringToDouble.
     */
    val minFeeDouble: Double get() = minFee.stringToDouble()
    val maxFeeDouble: Double get() = maxFee.stringToDouble()
    val percentDouble: Double get() = percent.stringToDouble()
}
