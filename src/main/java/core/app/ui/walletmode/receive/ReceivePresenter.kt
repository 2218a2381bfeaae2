/*
 * Drives the receive screen through ReceiveView: loadCurrency picks the wallet, then loadData
 * either fetches the currency's networks or asks DepositAddressLoader for the address and fee. For
 * a multi-network currency the network answer builds tabs and selects the first enabled network,
 * which makes its own address and fee request. The loader reports back through the private
 * callbacks, which show results, turn loading off or show an error, and wallet change events
 * refresh the shown balance.
 */
package core.app.ui.walletmode.receive

import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.rest.RequestDepositNetworkCurrency
import com.galtedex.api.rest.response.NetworkCurrency
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import core.app.screens.wallet.deposit.DepositAddressLoader
import core.app.screens.wallet.deposit.mainWalletOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Receiving a currency: its deposit address (a new one on request; per network for a
 * multi-network currency), the deposit fee, and the wallet's balance as it changes.
 */
class ReceivePresenter {
    interface ReceiveView {
        /** An address without a memo. */
        fun showAddress(address: String)
        /** An account with the memo that must go with it. */
        fun showDepositAddress(account: String, memo: String)
        fun showFeeInfo(fee: DtoDepositFee, ticker: String)
        /** The networks of a multi-network currency, as tabs. */
        fun showNetworkTabs(getNetworks: List<NetworkModel>)
        /** A disabled network: no address to show. */
        fun hideQrCode(networkModel: NetworkModel)
        fun updateWalletInfo(ticker: String, walletMain: MainWalletModel)
        fun setLoading(loading: Boolean)
        fun showError(message: String)
    }

    var view: ReceiveView? = null
    var currency: String = ""
        private set
    /**
     * Read by loadData and requestAddress, so loadCurrency must run first; before it any read
     * throws.
     */
    lateinit var model: MainWalletModel
        private set
    private var networks: List<NetworkModel> = emptyList()
    /** The network whose address is shown; null for a single-network currency. */
    var network: NetworkModel? = null
        private set

    val addressProvider = AddressProvider()

    /** The wallet of [ticker] (the screen closes when there is none). */
    fun loadCurrency(ticker: String) {
        model = mainWalletOf(ticker)
        currency = ticker
    }

    /** Reads what the screen shows: the networks first for a multi-network currency, else the address and fee. */
    fun loadData() {
        view?.setLoading(true)
        // Networks come first, since a multi-network currency's address and fee depend on the
        // picked network; with one network, network stays null and the requests name none.
        if (model.isMultiNetwork) networkRequest.execute(currency) else {
            addressProvider.requestAddress(false)
            addresses.loadFee(currency, null)
        }
    }

    fun reload(newAddress: Boolean) {
        // A new address replaces only the address; fee and network tabs are kept.
        if (newAddress) addressProvider.requestAddress(true) else loadData()
    }

    /** The network picked in the tabs: its address and fee, or its QR code hidden when it is disabled. */
    fun selectNetwork(index: Int) {
        // An index outside the known networks is ignored.
        val picked = networks.getOrNull(index) ?: return
        network = picked
        if (!picked.isEnabled) {
            view?.hideQrCode(picked)
            // No request is made for a disabled network, so loading is turned off here.
            view?.setLoading(false)
            return
        }
        addressProvider.requestAddress(false)
        addresses.loadFee(currency, picked.name)
    }

    /**
     * Uses the network selected at call time; the flag is true when the wallet has a Memo or Dest
     * type.
     */
    inner class AddressProvider {
        /** The current address, or a new one when [new] (not for wallets with a memo or tag). */
        fun requestAddress(new: Boolean) = addresses.load(currency, network?.name,
            model.types.contains(EWalletType.Memo) || model.types.contains(EWalletType.Dest), new)
    }

    /**
     * Each loader result reaches the view through the function references below; answered turns
     * loading off.
     */
    private val addresses = DepositAddressLoader(::addressShown, ::accountShown, ::failed, ::answered, ::feeShown)

    private fun addressShown(address: String) = view?.showAddress(address)

    private fun accountShown(account: String, memo: String) = view?.showDepositAddress(account, memo)

    private fun failed(error: String) = view?.showError(error)

    private fun answered() = view?.setLoading(false)

    private fun feeShown(fee: DtoDepositFee) = view?.showFeeInfo(fee, currency)

    private val networkRequest = object : RequestDepositNetworkCurrency() {
        override fun handleResult(response: BaseResponse<Map<String, NetworkCurrency>>?): Boolean {
            // A missing response returns false; a response without a body returns true and changes
            // nothing.
            val map = response?.response ?: return response != null
            networks = map.map { (name, info) -> NetworkModel(name, info.enabled) }
            view?.showNetworkTabs(networks)
            // indexOfFirst gives -1 when no network is enabled; coerceAtLeast turns that into 0,
            // so the first tab is picked and its QR code hidden.
            selectNetwork(networks.indexOfFirst { it.isEnabled }.coerceAtLeast(0))
            return true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // Other event types are ignored, and a ticker no longer among the wallets keeps the last
        // model.
        val changed = event.type == IStorageWalletMain.Event.EType.OnWalletsChanged
        val wallet = if (changed) ProviderAsset.storage().getWalletMain().getWalletModelByTicker(currency) else null
        if (wallet != null) {
            model = wallet
            view?.updateWalletInfo(currency, wallet)
        }
    }
}
