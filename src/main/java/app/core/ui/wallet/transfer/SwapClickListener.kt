/*
 * Flips TransferViewModel.currentWallet on each tap.
 */
package app.core.ui.wallet.transfer

import android.view.View
import com.galtedex.models.wallet.WalletEnum
import com.galtedex.ui.wallet.transfer.TransferActivity

/** Swaps the direction: the money then leaves the other account. */
class SwapClickListener(private val activity: TransferActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = activity.getViewModel()
        // TRADE_WALLET and NONE both become MAIN_WALLET.
        model.currentWallet = if (model.currentWallet == WalletEnum.MAIN_WALLET) WalletEnum.TRADE_WALLET else WalletEnum.MAIN_WALLET
        // Before the wallets are known, only the direction changes; the views follow once
        // BalanceObserver sets isInitialized.
        if (activity.isInitialized) activity.updateWalletViews()
    }
}
