/*
 * Wraps one page of order history records with its offset and limit, and reports view type 0 as an
 * OrderHistoryModel.
 */
package com.galtedex.models.history

import com.google.gson.annotations.SerializedName

data class LimitOrMarketResponse(
    @SerializedName("offset")
    val offset: Int,
    @SerializedName("limit")
    val limit: Int,
    @SerializedName("records")
    var records: List<OrderHistoryItem>
) : OrderHistoryModel {

    override fun getViewType(): Int
        = 0
}
