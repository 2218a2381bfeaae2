/*
 * Wraps one page of withdrawal records together with its paging counts.
 */
package com.galtedex.models.history

data class WithdrawHistoryResponse(
  val limit: Int,
  val offset: Int,
  var records: List<Withdraw>,
  val total: Int
): OrderHistoryModel{
  override fun getViewType() = 3
}
