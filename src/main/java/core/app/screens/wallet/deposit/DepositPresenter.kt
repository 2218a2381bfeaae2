/*
 * Drives the deposit screen. initialize must run first because model is lateinit; after that,
 * loadData or a picked network starts the address, fee and last-block requests, and their answers
 * go to the attached view. Multi-network currencies first fetch their networks and pick the first
 * enabled one by themselves. The chosen network is kept, so later reloads reuse it, and
 * wallet-change events keep model current.
 */
package core.app.screens.wallet.deposit

import com.galtedex.api.dto.DtoBlockHeight
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.rest.RequestBlockHeight
import com.galtedex.api.rest.RequestDepositNetworkCurrency
import com.galtedex.api.rest.RequestNetworkBlockHeight
import com.galtedex.api.rest.response.NetworkCurrency
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A deposit of one currency: its address (per network for a multi-network currency, a new one on
 * request), the fee, the wallet's node state (its last block) and the balance as it changes.
 */
class DepositPresenter {
    interface DepositView {
        fun updateWalletInfo(currency: String, model: MainWalletModel)
        fun setNetworks(networks: List<NetworkModel>)
        fun showErrorToast(message: String)
        fun showFeeInfo(info: DtoDepositFee, ticker: String)
        fun hideQrCode(network: NetworkModel)
        fun showProgress(show: Boolean)
        fun showWalletStatus(latestBlock: Int)
        fun showAddressWithoutMemo(address: String)
        fun showAccountAndMemo(account: String, memo: String)
    }

    var view: DepositView? = null
    var currency: String = ""
        private set
    lateinit var model: MainWalletModel
        private set
    /**
     * Null until a network is picked; the single-network path never sets it.
     */
    private var network: NetworkModel? = null

    val addressGenerator = AddressGenerator()

    /** The wallet of [currency] (the screen closes when there is none). */
    fun initialize(currency: String) {
        // mainWalletOf throws before currency is set, so a failed call leaves currency unchanged.
        model = mainWalletOf(currency)
        this.currency = currency
    }

    /** The networks first for a multi-network currency; else the address, the fee and the last block. */
    fun loadData() {
        // Progress is shown here and hidden by the address answer, the networks answer or a
        // disabled pick.
        view?.showProgress(true)
        if (model.isMultiNetwork) {
            val picked = network
            // A network picked earlier is reused instead of fetching the list again.
            if (picked == null) networksRequest.execute(currency) else generateAddress(picked)
        } else {
            addressGenerator.generate(false)
            addresses.loadFee(currency, null)
            loadBlock(null)
        }
    }

    fun reload(newAddress: Boolean) {
        // A new address asks only for the address; the fee and the last block are not reloaded.
        if (newAddress) addressGenerator.generate(true) else loadData()
    }

    /** The network picked: its address, fee and last block; a disabled one shows no QR code. */
    fun generateAddress(network: NetworkModel) {
        // The network is stored even when disabled, so a later loadData picks the same network
        // again.
        this.network = network
        if (!network.isEnabled) {
            view?.hideQrCode(network)
            view?.showProgress(false)
            return
        }
        view?.showProgress(true)
        addressGenerator.generate(false)
        addresses.loadFee(currency, network.name)
        loadBlock(network.name)
    }

    /**
     * Reads currency, network and model at call time, so the current network and wallet types
     * decide the request. Memo or Dest types ask for the memo form.
     */
    inner class AddressGenerator {
        /** The current address, or a new one when [new]. */
        fun generate(new: Boolean) = addresses.load(currency, network?.name,
            model.types.contains(EWalletType.Memo) || model.types.contains(EWalletType.Dest), new)
    }

    /**
     * Routes the loader's callbacks to the view, reading view and currency when each answer
     * arrives.
     */
    private val addresses = DepositAddressLoader(
        { view?.showAddressWithoutMemo(it) },
        { account, memo -> view?.showAccountAndMemo(account, memo) },
        { view?.showErrorToast(it) },
        { view?.showProgress(false) },
        { view?.showFeeInfo(it, currency) }
    )

    private fun showBlock(response: BaseResponse<DtoBlockHeight>?): Boolean {
        // A missing response or height shows block 0.
        view?.showWalletStatus(response?.response?.height ?: 0)
        return true
    }

    /** The last block of the currency's node (of [network] when given). */
    private fun loadBlock(network: String?) = if (network == null) {
        // A new request object is made for each call, unlike the address and fee requests.
        object : RequestBlockHeight() {
            override fun handleResult(response: BaseResponse<DtoBlockHeight>?) = showBlock(response)
        }.execute(currency)
    } else {
        object : RequestNetworkBlockHeight() {
            override fun handleResult(response: BaseResponse<DtoBlockHeight>?) = showBlock(response)
        }.execute(currency, network)
    }

    private val networksRequest = object : RequestDepositNetworkCurrency() {
        override fun handleResult(response: BaseResponse<Map<String, NetworkCurrency>>?): Boolean {
            // Progress is hidden before parsing; if no network is enabled, nothing further loads.
            view?.showProgress(false)
            // Networks keep the map's order. No response returns false, and an empty body returns
            // true.
            val networks = response?.response?.map { (name, info) -> NetworkModel(name, info.enabled) } ?: return response != null
            view?.setNetworks(networks)
            // Picking the first enabled network stores it and starts its address, fee and block
            // requests.
            networks.firstOrNull { it.isEnabled }?.let { generateAddress(it) }
            return true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // EventBus delivers on the main thread, and other event types are ignored. If the wallet
        // is gone, the old model stays.
        if (event.type != IStorageWalletMain.Event.EType.OnWalletsChanged) return
        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(currency)?.let {
            model = it
            view?.updateWalletInfo(currency, it)
        }
    }
}
