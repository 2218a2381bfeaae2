package app.core.ui.wallet.transfer.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R

/**
 * A list of one account's wallets to pick a currency from: the [source] list filtered by the
 * search query, the [selectedCurrency] marked; [emptyView] stands in for the list when nothing
 * matches.
 */
abstract class WalletSearchAdapter<T>(
    private val recycler: RecyclerView,
    private val emptyView: View,
    private val context: Context,
    @JvmField var selectedCurrency: String,
    private val source: List<T>,
) : RecyclerView.Adapter<WalletSearchAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ticker: TextView = view.findViewById<TextView>(R.id.wallet_ticker)!!
        val balance: TextView = view.findViewById<TextView>(R.id.wallet_balance)!!
    }

    private var query = ""
    private var shown: List<T> = emptyList()

    abstract fun tickerOf(item: T): String
    abstract fun labelOf(item: T): String
    abstract fun balanceOf(item: T): String
    abstract fun onPicked(item: T)

    /** Shows the wallets whose ticker or name holds [text]. */
    fun filter(text: String) {
        query = text.trim()
        refresh()
    }

    /** Reads [source] again (after a load) and applies the query. */
    fun refresh() {
        shown = source.filter { query.isEmpty() || tickerOf(it).contains(query, true) || labelOf(it).contains(query, true) }
        notifyDataSetChanged()
        emptyView.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        recycler.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount() = shown.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_transfer_wallet, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = shown[position]
        holder.ticker.text = tickerOf(item)
        holder.balance.text = balanceOf(item)
        holder.itemView.isSelected = tickerOf(item) == selectedCurrency
        holder.itemView.setOnClickListener { onPicked(item) }
    }
}
