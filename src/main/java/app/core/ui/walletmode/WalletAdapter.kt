/*
 * Shows wallet-mode rows from a list of WalletModeItem: each Item entry becomes a wallet row and
 * each Footer entry a row with a send button. setItems and setChanges each replace their data and
 * redraw the whole list. Changes are looked up by ticker while binding, so the two can arrive in
 * either order. A row tap passes its wallet to the listener, and the footer's button asks for the
 * transfer dialog.
 */
package app.core.ui.walletmode

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.galtedex.android.R
import com.galtedex.models.walletmode.WalletModeItem

/**
 * The wallet mode's list: one row per wallet shown (ticker, balance, its value in USDT, the
 * day's change), then a footer whose button sends from one of them.
 */
class WalletAdapter(private val listener: OnItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onClick(wallet: WalletModeItem.Item)

        fun showTransferDialog()
    }

    /**
     * Empty until setItems runs.
     */
    private var items: List<WalletModeItem> = emptyList()
    /** The day's change of each ticker's USDT market, in percent. */
    private var changes: Map<String, Double> = emptyMap()

    fun setItems(items: List<WalletModeItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setChanges(changes: Map<String, Double>) {
        this.changes = changes
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The type is chosen from the item's class at each position, so a footer can sit anywhere in
     * the list.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is WalletModeItem.Footer) FOOTER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == FOOTER) R.layout.item_wallet_mode_footer else R.layout.item_wallet_mode
        // A bare holder; every bind looks up its views by id again.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is WalletModeItem.Footer -> {
                view.findViewById<TextView>(R.id.footer_title)!!.text = item.title
                view.findViewById<View>(R.id.send_button)!!.setOnClickListener { listener.showTransferDialog() }
            }
            is WalletModeItem.Item -> {
                view.findViewById<TextView>(R.id.ticker)!!.text = item.ticker
                view.findViewById<TextView>(R.id.balance)!!.text = item.mainBalance
                view.findViewById<TextView>(R.id.recast)!!.text = "≈ ${item.balanceRecast} USDT"
                val change = changes[item.ticker]
                // Blank when the ticker has no entry; otherwise signed with two decimals in the
                // default locale, e.g. 1.234 gives "+1.23%" and -0.5 gives "-0.50%".
                view.findViewById<TextView>(R.id.change)!!.text = if (change == null) "" else String.format("%+.2f%%", change)
                // The wallet-mode light image wins over getImage(); the no-image icon shows while
                // loading and on failure.
                Glide.with(view).load(item.walletModeLightImage ?: item.getImage())
                    .placeholder(R.drawable.ic_currency_no_image).error(R.drawable.ic_currency_no_image)
                    .into(view.findViewById<ImageView>(R.id.icon)!!)
                // Set on each bind, so a recycled row reports the wallet it shows now.
                view.setOnClickListener { listener.onClick(item) }
            }
        }
    }

    companion object {
        private const val ITEM = 0
        private const val FOOTER = 1
    }
}
