/*
 * Paged set of Code records with limit, offset and total count, tagged with view type 5.
 */
package com.galtedex.models.history

data class CodeHistoryResponse(
    val limit: Int,
    val offset: Int,
    val records: List<Code>,
    val total: Int

) : OrderHistoryModel {
    override fun getViewType(): Int {
        return 5
    }
}
