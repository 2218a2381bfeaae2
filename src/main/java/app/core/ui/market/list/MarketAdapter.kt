/*
 * Lists markets as rows showing the pair with a slash, the last price and the day's change.
 * setItems replaces the whole list and reports to the listener whether it is empty. A row tap
 * reports the market's name.
 */
package app.core.ui.market.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.android.R
import com.galtedex.models.market.CurrencyModel

/** One row a market (pair, last price, day change); a tap picks it. */
class MarketAdapter(private val context: Context, private val listener: OnMarketSelectedListener) :
    RecyclerView.Adapter<MarketAdapter.Holder>() {

    interface OnMarketSelectedListener {
        fun onMarketSelected(name: String)
        fun onEmptyStateChanged(isEmpty: Boolean)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.market_name)!!
        val price: TextView = view.findViewById<TextView>(R.id.market_price)!!
        val change: TextView = view.findViewById<TextView>(R.id.market_change)!!
    }

    private var items: List<CurrencyModel> = emptyList()

    fun setItems(markets: List<CurrencyModel>) {
        items = markets
        notifyDataSetChanged()
        // Reported on every set, even when emptiness did not change.
        listener.onEmptyStateChanged(markets.isEmpty())
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_choose_market, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val market = items[position]
        // BTC_USDT is shown as BTC/USDT, but the click reports the unconverted name.
        holder.name.text = market.name.replace('_', '/')
        holder.price.text = market.last
        // market.change fills the format argument of market_change_percent.
        holder.change.text = context.getString(R.string.market_change_percent, market.change)
        // A new listener on each bind, capturing this row's market.
        holder.itemView.setOnClickListener { listener.onMarketSelected(market.name) }
    }
}
