/*
 * Gson fills one AML check record from the serialized fields; isExpanded, signals and isSeparator
 * are mutable and have defaults.
 */
package com.galtedex.models.account.aml

import com.google.gson.annotations.SerializedName

data class Records(
        @SerializedName("status") val status: String,
        @SerializedName("ticker") val ticker: String,
        @SerializedName("hash") val hash: String?,
        @SerializedName("address") val address: String,
        @SerializedName("level") val level: String?,
        @SerializedName("score") val score: Double,
        @SerializedName("response") val response: Response?,
        @SerializedName("date") val date: String,
        @SerializedName("paymentMethod") val paymentMethod: PaymentMethod?,
        var isExpanded: Boolean = false,
        var signals: List<Signal>? = null,
        var isSeparator: Boolean = false
) {
    companion object {
        /**
         * Footer record: empty strings, zero score, null response and paymentMethod, isSeparator
         * true; isExpanded and signals keep their defaults.
         */
        fun footerItem() = Records("","", "", "", "", 0.0, null, "", null, isSeparator = true)
    }
}
