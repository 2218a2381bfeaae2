/*
 * The screen calls loadWallets and loadPairs with its currency, and the presenter pulls wallets
 * and pairs from the stores and pushes them to the view. Between onStart and onStop it also
 * receives store events on the main thread. It reruns the wallet lookup with the remembered
 * currency and forwards price updates only for the remembered pair names.
 */
package modules.app.ui.wallet.balance

import com.galtedex.App
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.IStorageWalletTrade
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.rest.RequestKycStatus
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.kyc.KycStatusResponse
import com.galtedex.models.market.CurrencyModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The balance of a currency from the asset stores (main wallets from the API, trade wallets from
 * the socket), the pairs of the market store that trade it, and the user's verification from the
 * API; the stores' events redraw the screen while it is started.
 */
class BalancePresenterImpl(private var view: BalanceView?) : BalancePresenter {
    /**
     * The currency of the last loadWallets call, reused by the store events; loadPairs does not
     * change it.
     */
    private var currency = ""
    /**
     * Names from the last pair list shown; only pairs in it get price updates.
     */
    private var pairs: Set<String> = emptySet()

    /**
     * The view gets the status only when the body's inner response is present. The returned flag
     * depends only on whether the body itself exists.
     */
    private val kycRequest = object : RequestKycStatus() {
        override fun handleResult(response: BaseResponse<KycStatusResponse>?): Boolean {
            response?.response?.let { view?.showKycStatus(it) }
            return response != null
        }
    }

    /** A signed-out user is sent to the login instead. */
    override fun getKycStatus() {
        if (!App.getSession().isLoggedIn) view?.openLogin() else kycRequest.execute(true)
    }

    /**
     * Only starts a reload; the results arrive as main wallet store events, handled below.
     */
    override fun loadData() = ProviderAsset.storage().getWalletMain().reload()

    override fun loadWallets(currency: String) {
        this.currency = currency
        // A currency missing from a store leaves the view's earlier wallet unchanged.
        ProviderAsset.storage().getWalletTrade().getWalletModelByCurrency(currency)?.let { view?.setTradeWallet(it) }
        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(currency)?.let { view?.setMainWallet(it) }
    }

    /** The pairs in which the currency is bought and sold. */
    override fun loadPairs(currency: String) = show(ProviderMarket.storage().getCertainCurrencyByStock(currency), false)

    /** The pairs that are priced in the currency, for one that no pair sells. */
    override fun loadDefaultPairs(currency: String) = show(ProviderMarket.storage().getCertainCurrencyByMoney(setOf(currency)), true)

    private fun show(list: List<CurrencyModel>, defaults: Boolean) {
        // Replaced on every show, so after loadDefaultPairs only the default pairs receive
        // updates.
        pairs = list.map { it.name }.toSet()
        if (defaults) view?.showCurrencies(list) else view?.onCurrenciesLoaded(list)
    }

    override fun onStart() {
        // Guarded because EventBus throws when one subscriber registers twice, which a repeated
        // onStart would otherwise do.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() = EventBus.getDefault().unregister(this)

    override fun onDestroy() {
        // With the view gone, later events and KYC results pass through the view?. calls as
        // no-ops.
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        if (event.type == IStorageWalletMain.Event.EType.FinishLoad) view?.hideRefresh()
        if (event.type == IStorageWalletMain.Event.EType.OnWalletsChanged) loadWallets(currency)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletTrade.Event) = loadWallets(currency)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageMarket.Event) {
        val model = event.tag as? CurrencyModel ?: return
        if (event.type == IStorageMarket.Event.EType.OnPairUpdated && model.name in pairs) view?.updateCurrency(model)
    }
}
