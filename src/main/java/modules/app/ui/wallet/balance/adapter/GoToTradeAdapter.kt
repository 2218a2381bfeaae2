/*
 * Binds each CurrencyModel in items into the market list's row holder, formats its price and
 * change, and forwards taps to the listener. items is a public var, so a caller that replaces it
 * must also notify the adapter before the list redraws.
 */
package modules.app.ui.wallet.balance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.market.list.MarketAdapter
import com.galtedex.android.R
import com.galtedex.models.market.CurrencyModel
import modules.app.format.NumberFormatUtils

/** The pairs of the balance's currency in the market list's rows (pair, last price, change); a tap opens its trade. */
class GoToTradeAdapter(
    private val context: Context,
    @JvmField var items: List<CurrencyModel>,
    @JvmField val listener: CurrencyUpdateListener,
) : RecyclerView.Adapter<MarketAdapter.Holder>() {

    interface CurrencyUpdateListener {
        fun setEmptyState(isEmpty: Boolean)
        fun openTrade(item: CurrencyModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MarketAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.item_choose_market, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: MarketAdapter.Holder, position: Int) {
        val item = items[position]
        // Underscores become slashes, so AAA_BBB is shown as AAA/BBB.
        holder.name.text = item.name.replace('_', '/')
        holder.price.text = NumberFormatUtils.formatNumber(item.last, item.money_prec, 0, 0)
        holder.change.text = context.getString(R.string.market_change_percent, item.change)
        // An unreadable change parses as zero and is drawn green like a rise; only a negative
        // value such as -1.2 turns red.
        val falling = NumberFormatUtils.parseDecimal(item.change).signum() < 0
        holder.change.setTextColor(context.getColor(if (falling) R.color.colorRed else R.color.colorGreen))
        holder.itemView.setOnClickListener { listener.openTrade(item) }
    }
}
