/*
 * Sorts order history newest first for the history list.
 */
package com.galtedex.ui.history

import com.galtedex.models.history.OrderHistoryItem

/** Orders newest first: by the time they finished, else were placed, then by id. */
class HistoryItemComparator : Comparator<OrderHistoryItem> {
    override fun compare(a: OrderHistoryItem, b: OrderHistoryItem): Int {
        // Comparing b to a reverses the order, so times 200 and 100 put the 200 item first; equal
        // times put the higher id first.
        val byTime = time(b).compareTo(time(a))
        return if (byTime != 0) byTime else b.id.compareTo(a.id)
    }

    private fun time(item: OrderHistoryItem) = if (item.finishTime > 0) item.finishTime else item.createTime
}
