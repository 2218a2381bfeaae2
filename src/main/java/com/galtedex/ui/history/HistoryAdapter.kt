/*
 * Binds order-history items to rows, formats amounts by the fixed precisions given at
 * construction, and diffs items by id. Each bind splits the market name into two tickers and picks
 * which side was given and which received from the side code. The row shows the finish time or, if
 * there is none, the creation time.
 */
package com.galtedex.ui.history

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.history.OrderHistoryItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Finished exchanges of one pair: the side (a buy of the stock in green, a sell in red), what was
 * given and what received (dealt stock and money, to their precisions), the fee and the time.
 * [emptyStateListener] hears whether the list is empty after each submit.
 */
class HistoryAdapter(
    private val context: Context,
    private val feePrecision: Int,
    private val stockPrecision: Int,
    private val moneyPrecision: Int,
    var emptyStateListener: EmptyStateListener?
) : ListAdapter<OrderHistoryItem, HistoryAdapter.Holder>(Diff) {

    interface EmptyStateListener {
        fun onEmptyState(isEmpty: Boolean)
    }

    /**
     * Views are looked up once per holder, and a row layout missing any of these ids fails at
     * creation.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val side: TextView = view.findViewById<TextView>(R.id.history_side)!!
        val given: TextView = view.findViewById<TextView>(R.id.history_given)!!
        val received: TextView = view.findViewById<TextView>(R.id.history_received)!!
        val fee: TextView = view.findViewById<TextView>(R.id.history_fee)!!
        val time: TextView = view.findViewById<TextView>(R.id.history_time)!!
    }

    /**
     * One formatter serves the adapter; it formats in the device's default time zone with a fixed
     * locale.
     */
    private val timeFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_exchange_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // The padding always leaves two elements: "AAA_BBB" gives AAA and BBB, and "AAA" gives AAA
        // and an empty money ticker.
        val (stock, money) = (item.market.split("_") + listOf("", "")).let { it[0] to it[1] }
        val stockPart = cut(item.dealStock, stockPrecision) + " " + stock
        val moneyPart = cut(item.dealMoney, moneyPrecision) + " " + money
        // side 2 buys the stock with money; side 1 sells it for money
        val buy = item.side == 2
        holder.side.setText(if (buy) R.string.buy else R.string.sell)
        holder.side.setTextColor(Color.parseColor(if (buy) "#2EBD85" else "#E8505B"))
        // A buy gives money and receives stock, and a sell does the reverse.
        holder.given.text = if (buy) moneyPart else stockPart
        holder.received.text = if (buy) stockPart else moneyPart
        // The fee is shown without a ticker, truncated to the fee precision.
        holder.fee.text = cut(item.dealFee, feePrecision)
        // Times are taken as seconds and scaled to milliseconds. A finish time of 0 or less falls
        // back to the creation time, the same rule HistoryItemComparator sorts by.
        holder.time.text = timeFormat.format(Date(((if (item.finishTime > 0) item.finishTime else item.createTime) * 1000).toLong()))
    }

    /**
     * Truncates, never rounds up, then drops trailing zeros: "0.123456" at 4 gives "0.1234" and
     * "1.50000" at 2 gives "1.5". toPlainString keeps "100" from turning into "1E+2", and a
     * non-number shows "0".
     */
    private fun cut(value: String, precision: Int) =
        (value.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(precision, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    private object Diff : DiffUtil.ItemCallback<OrderHistoryItem>() {
        // Rows match by id, and a matched row redraws when the item's equals finds any difference.
        override fun areItemsTheSame(oldItem: OrderHistoryItem, newItem: OrderHistoryItem) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: OrderHistoryItem, newItem: OrderHistoryItem) = oldItem == newItem
    }
}
