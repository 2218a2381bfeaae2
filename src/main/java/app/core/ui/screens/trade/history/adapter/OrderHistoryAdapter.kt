/*
 * Shows one history tab's mixed records in a single row layout. onBindViewHolder matches each
 * entry of [items] by its type and turns it into six strings and a colour. The bind helper then
 * writes them into the row, and taps go back to the screen through HistoryListener. The owner
 * fills [items] itself. Code rows keep their shown-or-hidden state on the item, so the state
 * survives rebinding.
 */
package app.core.ui.screens.trade.history.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.utils.common.helpers.extensions.AppUtils
import com.galtedex.android.R
import com.galtedex.models.history.Code
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.OrderHistoryItem
import com.galtedex.models.history.Trade
import com.galtedex.models.history.Withdraw
import shared.core.extensions.android.ui.common.formatDate
import shared.core.format.formatNumber

/**
 * The history's records of one tab, of any kind: finished orders (a tap opens their details),
 * trades, withdrawals, deposits and codes (a tap shows or hides the code, a long tap copies it).
 * Each row shows a title (market or currency), a side or kind, the amount, a detail (price,
 * address or code), the time and a status.
 */
class OrderHistoryAdapter(private val context: Context, val listener: HistoryListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen: opening a finished order's details, copying a code, and switching
     * the empty state.
     */
    interface HistoryListener {
        fun openTransactionDetails(model: OrderHistoryItem)
        fun copyCode(code: String)
        fun setEmptyStateVisible(visible: Boolean)
    }

    /**
     * Holds OrderHistoryItem, Trade, Withdraw, Deposit or Code entries. Whoever changes it must
     * call a notify method afterwards.
     */
    val items: ArrayList<Any> = ArrayList()

    /**
     * Redraws the whole list, since every position goes away at once.
     */
    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * All records share one view type. The holder is a bare anonymous one, and bind finds the
     * row's text views again by id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder.itemView
        // Rows are recycled between kinds, so the previous item's listeners are cleared first.
        // Only orders and codes set new ones.
        row.setOnClickListener(null)
        row.setOnLongClickListener(null)
        when (val item = items[position]) {
            is OrderHistoryItem -> {
                // The title turns the market's underscore into a slash, so "BTC_USDT" shows as
                // "BTC/USDT". The amount shows what was dealt over what was ordered. The time is
                // the finish time, or the creation time while finishTime is 0 or less. The status
                // is the filled percentage.
                row.bind(item.market.replace('_', '/'), side(item.side), "${item.dealStock.formatNumber()} / ${item.amount.formatNumber()}",
                    item.price.formatNumber(), (if (item.finishTime > 0) item.finishTime else item.createTime).formatDate(), "${item.filledPercent}%")
                // Only finished orders open details; trades, withdrawals and deposits stay without
                // a tap action.
                row.setOnClickListener { listener.openTransactionDetails(item) }
            }
            is Trade -> row.bind(item.market.replace('_', '/'), side(item.side), item.amount.formatNumber(),
                item.price.formatNumber(), item.time.formatDate(), item.deal.formatNumber())
            is Withdraw -> row.bind(item.ticker, label(R.string.history_withdrawal), item.amount.formatNumber(),
                item.address, AppUtils.formatDate(item.createdAt), null)
            is Deposit -> row.bind(item.ticker, label(R.string.history_deposit), item.amount.formatNumber(),
                item.address, AppUtils.formatDate(item.createdAt), null)
            is Code -> {
                // The code stays masked until the row is tapped, and its status is shown as given.
                row.bind(item.ticker, label(R.string.code), item.amount.formatNumber(),
                    if (item.showCode) item.code else HIDDEN_CODE, AppUtils.formatDate(item.date), item.status)
                row.setOnClickListener {
                    item.showCode = !item.showCode
                    // The position is read at tap time rather than captured at bind, because the
                    // row may have moved since it was bound. Redrawing that one row swaps the mask
                    // and the code.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
                // Returning true consumes the long tap, so it does not also toggle the code.
                row.setOnLongClickListener { listener.copyCode(item.code); true }
            }
        }
    }

    /** A buy (side 2) in green, a sell in red. */
    private fun side(side: Int) = if (side == 2) context.getString(R.string.buy) to BUY_COLOR else context.getString(R.string.sell) to SELL_COLOR

    /** A record's kind, in the secondary text colour. */
    private fun label(res: Int) = context.getString(res) to ContextCompat.getColor(context, R.color.text_color_2)

    /**
     * Every one of the six views is set on each bind, with nulls written as empty text, so nothing
     * of a recycled row's previous record is left. Each id must exist in item_history_record, or
     * the !! throws.
     */
    private fun View.bind(title: String, kind: Pair<String, Int>, amount: String, detail: String?, date: String?, status: String?) {
        fun text(id: Int, value: CharSequence?) { findViewById<TextView>(id)!!.text = value ?: "" }
        text(R.id.record_title, title)
        text(R.id.record_kind, kind.first)
        findViewById<TextView>(R.id.record_kind)!!.setTextColor(kind.second)
        text(R.id.record_amount, amount)
        text(R.id.record_detail, detail)
        text(R.id.record_date, date)
        text(R.id.record_status, status)
    }

    /**
     * The mask and the buy and sell colours are fixed, and the colours are parsed once.
     */
    private companion object {
        const val HIDDEN_CODE = "••••••"
        val BUY_COLOR = Color.parseColor("#2EBD85")
        val SELL_COLOR = Color.parseColor("#E8505B")
    }
}
