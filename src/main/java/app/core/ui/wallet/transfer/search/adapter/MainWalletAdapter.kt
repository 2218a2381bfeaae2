/*
 * Specialises the generic wallet search list for main-account wallets: each row reads its ticker,
 * label and main balance from a MainWalletModel, and a tapped wallet goes to the listener's
 * onMainWalletSelected.
 */
package app.core.ui.wallet.transfer.search.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.models.wallet.MainWalletModel

/** The main account's wallets, with their main balance. */
class MainWalletAdapter(
    recycler: RecyclerView, emptyView: View, context: Context, selectedCurrency: String,
    wallets: List<MainWalletModel>, listener: Listener,
) : WalletSearchAdapter<MainWalletModel>(recycler, emptyView, context, selectedCurrency, wallets,
    MainWalletModel::ticker, MainWalletModel::label, MainWalletModel::mainBalance, listener::onMainWalletSelected) {

    interface Listener {
        fun onMainWalletSelected(item: MainWalletModel)
    }
}
