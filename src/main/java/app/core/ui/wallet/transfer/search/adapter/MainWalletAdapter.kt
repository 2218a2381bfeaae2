package app.core.ui.wallet.transfer.search.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galtedex.models.wallet.MainWalletModel

/** The main account's wallets, with their main balance. */
class MainWalletAdapter(
    recycler: RecyclerView, emptyView: View, context: Context, selectedCurrency: String,
    wallets: List<MainWalletModel>, private val listener: Listener,
) : WalletSearchAdapter<MainWalletModel>(recycler, emptyView, context, selectedCurrency, wallets) {

    interface Listener {
        fun onMainWalletSelected(item: MainWalletModel)
    }

    override fun tickerOf(item: MainWalletModel) = item.ticker
    override fun labelOf(item: MainWalletModel) = item.label
    override fun balanceOf(item: MainWalletModel) = item.mainBalance
    override fun onPicked(item: MainWalletModel) = listener.onMainWalletSelected(item)
}
