/*
 * Gson-mapped page of order history: limit and offset values plus a list of Record entries, each
 * read from the JSON keys named in its annotations.
 */
package com.galtedex.models.order

import com.google.gson.annotations.SerializedName

data class MyOrderHistoryModel(
    @SerializedName("limit")
    val limit: Double,
    @SerializedName("offset")
    val offset: Double,
    @SerializedName("records")
    val records: ArrayList<Record>
) {
    /**
     * Side, type, id and the timestamps arrive as Double, while amounts, prices and fees stay
     * strings, so callers must parse those before doing arithmetic.
     */
    data class Record(
        @SerializedName("amount")
        val amount: String,
        @SerializedName("ctime")
        val ctime: Double,
        @SerializedName("deal_fee")
        val dealFee: String,
        @SerializedName("deal_money")
        val dealMoney: String,
        @SerializedName("deal_stock")
        val dealStock: String,
        @SerializedName("ftime")
        val ftime: Double,
        @SerializedName("id")
        val id: Double,
        @SerializedName("maker_fee")
        val makerFee: String,
        @SerializedName("market")
        val market: String,
        @SerializedName("price")
        val price: String,
        @SerializedName("side")
        val side: Double,
        @SerializedName("source")
        val source: String,
        @SerializedName("taker_fee")
        val takerFee: String,
        @SerializedName("type")
        val type: Double
    )
}
