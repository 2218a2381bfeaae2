/*
 * Implemented by the balance screen and driven by the presenter, which may call the wallet setters
 * again on every wallet store event.
 */
package modules.app.ui.wallet.balance

import com.galtedex.models.kyc.KycStatusResponse
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel

/** The balance of one currency: its main and trade wallets, the user's verification and the pairs to trade it in. */
interface BalanceView {
    fun updateBalances()
    fun setTradeWallet(wallet: TradeWalletModel)
    fun setMainWallet(wallet: MainWalletModel)
    /**
     * Called only for a logged-in user; a signed-out user gets openLogin instead.
     */
    fun showKycStatus(status: KycStatusResponse)
    /** The pairs to show; none shows the empty state. */
    fun showCurrencies(list: List<CurrencyModel>)
    /** The pairs that trade the currency; none makes the screen ask for the default ones. */
    fun onCurrenciesLoaded(list: List<CurrencyModel>)
    /** One pair's prices changed. */
    fun updateCurrency(model: CurrencyModel)
    fun openLogin()
    fun hideRefresh()
}
