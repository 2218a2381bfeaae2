/*
 * Shows history items, replaced whole by setItems, as rows of one layout: type label, signed
 * amount, local date and status text. The sign decides the label, and the status code is looked up
 * in the order history adapter's status table. A tap goes to the given callback or, when the
 * defaults mask has the 4 bit, to the transaction details screen.
 */
package core.app.ui.history

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.screens.history.orders.adapter.OrderHistoryAdapter
import com.galtedex.android.R
import com.galtedex.models.walletmode.HistoryItem
import com.galtedex.ui.walletmode.transaction_data.TransactionData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Rows of deposits (received, "+") and withdrawals (sent, "−"): amount with the currency when
 * [showCurrency], date, status. [onClick] gets the row tapped; [defaults] is the mask of the
 * arguments left at their default (4: a tap opens the transaction's details).
 */
open class HistoryAdapter(
    private val context: Context,
    private val showCurrency: Boolean,
    onClick: ((HistoryItem) -> Unit)?,
    defaults: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A set 4 bit picks the built-in handler: defaults 4 or 6 open TransactionData with the item's
     * deposit or withdraw model under "model". Defaults 0 keeps the given onClick, and a null one
     * makes taps do nothing.
     */
    private val onClick = if (defaults and 4 == 0) onClick else { item: HistoryItem ->
        val model = when (item) {
            is HistoryItem.DepositItem -> item.toDeposit()
            is HistoryItem.WithdrawItem -> item.toWithdraw()
        }
        context.startActivity(Intent(context, TransactionData::class.java).putExtra("model", model))
    }
    private var items: List<HistoryItem> = emptyList()
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())

    fun setItems(items: List<HistoryItem>) {
        this.items = items
        // The whole list is swapped, so every row rebinds.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val (sign, amount, ticker, createdAt, status) = when (item) {
            is HistoryItem.DepositItem -> Row("+", item.amount, item.ticker, item.createdAt, item.status)
            is HistoryItem.WithdrawItem -> Row("−", item.amount, item.ticker, item.createdAt, item.status)
        }
        val view = holder.itemView
        view.findViewById<TextView>(R.id.history_type)!!.setText(if (sign == "+") R.string.receive_wallet_tab else R.string.send_wallet_tab)
        view.findViewById<TextView>(R.id.history_amount)!!.text = sign + amount + if (showCurrency) " $ticker" else ""
        // createdAt is in seconds; times 1000 gives the milliseconds Date expects, so 90 becomes
        // 90000.
        view.findViewById<TextView>(R.id.history_date)!!.text = dateFormat.format(Date(createdAt * 1000))
        // the status as the details show it (one table: OrderHistoryAdapter.Status)
        val text = (OrderHistoryAdapter.Status.values().lastOrNull { it.code == status } ?: OrderHistoryAdapter.Status.UNKNOWN).text
        // A text of 0 names no string resource, so the status is left blank.
        view.findViewById<TextView>(R.id.history_status)!!.text = if (text == 0) "" else context.getString(text)
        view.setOnClickListener { onClick?.invoke(item) }
    }

    private data class Row(val sign: String, val amount: String, val ticker: String, val createdAt: Long, val status: Int)
}
