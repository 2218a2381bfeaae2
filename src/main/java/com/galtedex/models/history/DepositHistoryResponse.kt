/*
 * Paged set of Deposit records tagged with view type 4; records is a var, so the list can be
 * replaced.
 */
package com.galtedex.models.history

data class DepositHistoryResponse(
    val limit: Int,
    val offset: Int,
    var records: List<Deposit>,
    val total: Int

) : OrderHistoryModel {
    override fun getViewType(): Int {
        return 4
    }
}
