/*
 * Holds one deal that Gson maps from JSON by the keys in each @SerializedName. Amount and price
 * stay strings, and time is a Double.
 */
package com.galtedex.models.trade

import com.google.gson.annotations.SerializedName

data class DealsModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("pair")
    val pair: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("amount")
    val amount: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("time")
    val time: Double
)
