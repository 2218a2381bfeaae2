/*
 * Binds trade wallets to rows. setItems replaces the list, redraws and reports whether it is
 * empty. setMainTickers changes which rows may show their label. Tapping a row passes its ticker
 * as the selected name.
 */
package app.core.ui.currency

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.wallet.TradeWalletModel

/** The currencies offered: ticker, name and available trade balance; a tap picks one. */
class CurrencyAdapter(private val listener: Listener) : RecyclerView.Adapter<CurrencyAdapter.Holder>() {

    interface Listener {
        fun showEmptyState(isEmpty: Boolean)
        fun onCurrencySelected(name: String)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ticker: TextView = view.findViewById<TextView>(R.id.currency_ticker)!!
        val label: TextView = view.findViewById<TextView>(R.id.currency_label)!!
        val balance: TextView = view.findViewById<TextView>(R.id.currency_balance)!!
    }

    private val items = ArrayList<TradeWalletModel>()
    private val mainTickers = HashSet<String>()

    fun setItems(wallets: List<TradeWalletModel>) {
        items.clear()
        // Copied into the adapter's own list, so later changes to the caller's list don't reach
        // the rows.
        items.addAll(wallets)
        notifyDataSetChanged()
        // Reported after every replacement, so an empty list shows the empty state at once.
        listener.showEmptyState(items.isEmpty())
    }

    /** The tickers that the main wallet holds too: their name is shown. */
    fun setMainTickers(tickers: List<String>) {
        mainTickers.clear()
        mainTickers.addAll(tickers)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_choose_currency, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val wallet = items[position]
        holder.ticker.text = wallet.currency
        holder.label.text = wallet.label ?: ""
        // The label shows only for tickers the main wallet holds, and only when it is non-empty. A
        // null label is bound as empty text.
        holder.label.visibility = if (wallet.currency in mainTickers && !wallet.label.isNullOrEmpty()) View.VISIBLE else View.GONE
        holder.balance.text = wallet.available
        // The listener is replaced on each bind, so a recycled row always reports its current
        // wallet.
        holder.itemView.setOnClickListener { listener.onCurrencySelected(wallet.currency) }
    }
}
