package app.core.ui.wallet.transfer.search.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.models.wallet.TradeWalletModel

/** The trade account's wallets, with what is available (not frozen in orders). */
class TradeWalletAdapter(
    recycler: RecyclerView, emptyView: View, context: Context, selectedCurrency: String,
    wallets: List<TradeWalletModel>, private val listener: Listener,
) : WalletSearchAdapter<TradeWalletModel>(recycler, emptyView, context, selectedCurrency, wallets) {

    interface Listener {
        fun onTradeWalletSelected(item: TradeWalletModel)
    }

    override fun tickerOf(item: TradeWalletModel) = item.currency
    override fun labelOf(item: TradeWalletModel) = item.label ?: ""
    override fun balanceOf(item: TradeWalletModel) = item.available
    override fun onPicked(item: TradeWalletModel) = listener.onTradeWalletSelected(item)
}
