/*
 * Receives the paired wallets from TransferViewModel and hands them to TransferActivity.
 */
package app.core.ui.wallet.transfer

import androidx.lifecycle.Observer
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel
import com.galtedex.ui.wallet.transfer.TransferActivity

/** Both wallets of the currency are known: the screen shows them and the value of the balance. */
class BalanceObserver(private val activity: TransferActivity) : Observer<Pair<TradeWalletModel, MainWalletModel>> {
    override fun onChanged(value: Pair<TradeWalletModel, MainWalletModel>) {
        activity.tradeWallet = value.first
        activity.mainWallet = value.second
        // Marks the wallets as known, which lets SwapClickListener redraw the wallet views.
        activity.isInitialized = true
        activity.updateWalletViews()
        // The USDT value becomes visible only once balances exist.
        activity.getViewModel().rateVisible.value = true
    }
}
