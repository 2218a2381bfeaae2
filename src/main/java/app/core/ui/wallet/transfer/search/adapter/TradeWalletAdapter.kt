/*
 * Specialises the generic wallet search list for trade-account wallets: they are matched and
 * marked by currency, a missing label is searched as an empty string, and a tap goes to
 * onTradeWalletSelected.
 */
package app.core.ui.wallet.transfer.search.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.models.wallet.TradeWalletModel

/** The trade account's wallets, with what is available (not frozen in orders). */
class TradeWalletAdapter(
    recycler: RecyclerView, emptyView: View, context: Context, selectedCurrency: String,
    wallets: List<TradeWalletModel>, listener: Listener,
) : WalletSearchAdapter<TradeWalletModel>(recycler, emptyView, context, selectedCurrency, wallets,
    { it.currency }, { it.label.orEmpty() }, { it.available }, listener::onTradeWalletSelected) {

    interface Listener {
        fun onTradeWalletSelected(item: TradeWalletModel)
    }
}
