/*
 * Merge step for TransferViewModel's two wallet streams, giving the pair BalanceObserver takes.
 */
package app.core.ui.wallet.transfer

import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel

/** Joins the trade and the main wallet of one currency (each given with its account flag). */
object CombineFunction : (Pair<TradeWalletModel, Boolean>, Pair<MainWalletModel, Boolean>) -> Pair<TradeWalletModel, MainWalletModel> {
    /**
     * The account flags are dropped; only the models pass on.
     */
    override fun invoke(trade: Pair<TradeWalletModel, Boolean>, main: Pair<MainWalletModel, Boolean>) = Pair(trade.first, main.first)
}
