/*
 * Holds a page of trade records with its paging bounds and reports view type 2.
 */
package com.galtedex.models.history

data class TradeHistoryResponse(
    val limit: Int,
    val offset: Int,
    val records: List<Trade>
) : OrderHistoryModel {

    override fun getViewType(): Int
        = 2
}
