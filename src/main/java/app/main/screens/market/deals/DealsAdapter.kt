/*
 * Each incoming list is sorted by time, which keeps the rows newest first. setPair only changes
 * the precisions used when rows are bound, so it rebinds every row. The connectivity forwarder
 * sits in ConnectivityReceiver's shared listener list only between attaching to and detaching from
 * a RecyclerView.
 */
package app.main.screens.market.deals

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.ModelPair
import com.galtedex.models.trade.DealsModel
import com.galtedex.util.receiver.ConnectivityReceiver
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A market's trades, newest first: price (green for a buy, red for a sell) and amount to the
 * pair's precisions, and the time. While it is shown it passes the device's connectivity changes
 * to [connectionListener].
 */
class DealsAdapter(private val context: Context, private val connectionListener: NetworkConnectionListener) :
    RecyclerView.Adapter<DealsAdapter.Holder>() {

    /**
     * It gets the new state each time the device's connection changes while the adapter is
     * attached.
     */
    interface NetworkConnectionListener {
        fun onNetworkConnectionChanged(connected: Boolean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val price: TextView = view.findViewById<TextView>(R.id.deal_price)!!
        val amount: TextView = view.findViewById<TextView>(R.id.deal_amount)!!
        val time: TextView = view.findViewById<TextView>(R.id.deal_time)!!
    }

    /**
     * Newest first. Indices here are adapter positions, so every change is followed by a matching
     * notify call.
     */
    private val items = ArrayList<DealsModel>()
    /**
     * Null until setPair is called; until then numbers are shown whole, without being cut to a
     * precision.
     */
    private var pair: ModelPair? = null
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val connectivity = object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) = connectionListener.onNetworkConnectionChanged(isConnected)
    }

    fun setPair(pair: ModelPair) {
        this.pair = pair
        notifyDataSetChanged()
    }

    fun setItems(deals: List<DealsModel>) {
        items.clear()
        items.addAll(deals.sortedByDescending { it.time })
        notifyDataSetChanged()
    }

    /** A new batch goes on top. */
    fun addItems(deals: List<DealsModel>) {
        // The batch is sorted within itself and placed before the current rows. The list stays
        // newest first as long as the batch is newer than what is already shown.
        items.addAll(0, deals.sortedByDescending { it.time })
        notifyItemRangeInserted(0, deals.size)
    }

    /** Keeps the [limit] newest. */
    fun trimTo(limit: Int) {
        // Example: with 120 rows and a limit of 100, rows 119 down to 100 are removed, and then a
        // range of 20 starting at 100 is notified. removed is worked out before the loop changes
        // the size.
        if (items.size <= limit) return
        val removed = items.size - limit
        while (items.size > limit) items.removeAt(items.size - 1)
        notifyItemRangeRemoved(limit, removed)
    }

    override fun getItemCount() = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Without the removal on detach, the shared list would keep this adapter and its context
        // reachable and would keep calling the listener.
        ConnectivityReceiver.listeners.add(connectivity)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        ConnectivityReceiver.listeners.remove(connectivity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_deal, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val deal = items[position]
        val pair = pair
        holder.price.text = scaled(deal.price, pair?.precisionMoney)
        holder.price.setTextColor(if (deal.type == "buy") Color.parseColor("#2EBD85") else Color.parseColor("#E8505B"))
        holder.amount.text = scaled(deal.amount, pair?.precisionStock)
        // Deal time is in seconds and Date wants milliseconds, so 90.5 becomes 90500.
        holder.time.text = timeFormat.format(Date((deal.time * 1000).toLong()))
    }

    /**
     * Cuts toward zero: "1.23456" at precision 2 gives "1.23". With no precision the number
     * appears whole in plain notation, and a string that is not a number is returned unchanged.
     */
    private fun scaled(value: String, precision: Int?): String =
        value.toBigDecimalOrNull()?.let { if (precision == null) it.toPlainString() else it.setScale(precision, RoundingMode.DOWN).toPlainString() }
            ?: value
}
