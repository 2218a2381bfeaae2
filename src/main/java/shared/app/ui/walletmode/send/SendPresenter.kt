/*
 * Holds the state of one send screen and the request objects that fill it. view must be set for
 * anything to show, and initCurrency must run before loadData, loadWallet, updateAmount or
 * validate, since model is lateinit. Answers land in the handleResult overrides, which update fee,
 * resolvedAddress or the screen through the nullable view. EventBus calls onEvent only while this
 * object is registered.
 */
package shared.app.ui.walletmode.send

import com.galtedex.android.R
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.dto.EWalletType
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.rest.RequestDomainAddress
import com.galtedex.api.rest.RequestFeeWithdraw
import com.galtedex.api.rest.RequestGetWithdrawLimit
import com.galtedex.api.rest.RequestUnstoppableDomains
import com.galtedex.api.rest.RequestWithdraw
import com.galtedex.api.rest.RequestWithdrawNetworkCurrency
import com.galtedex.api.rest.response.NetworkCurrency
import com.galtedex.models.DomainAddressResponse
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.kyc.LimitInfo
import com.galtedex.models.kyc.WithdrawLimitResponse
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.NetworkModel
import core.app.screens.wallet.deposit.mainWalletOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Sending a currency from the main account: the wallet, its networks, fee and daily limit, the
 * checks of the address, memo and amount, domains resolved to addresses, and the withdrawal
 * request, which the user then confirms by the code the server sends.
 */
class SendPresenter {
    /** The screen; what the older withdrawal screen (ActivityWithdraw) does not show does nothing by default. */
    interface View {
        /**
         * A null title clears the error, as checkMemo does; params fill the title string's format
         * specifiers.
         */
        fun showMemoError(title: Int?, vararg params: Any?)
        fun showAmountError(title: Int?, vararg params: Any?)
        fun onDomainsLoaded(availableDomains: List<String>) {}
        fun showError(error: String)
        /**
         * shouldConfirmByCode carries the withdrawal answer's is2fa flag, and type and
         * transactionId its type and id.
         */
        fun showConfirmDialog(shouldConfirmByCode: Boolean, type: String, transactionId: String)
        fun onGeetestResult(success: Boolean, geetestChallenge: String, geetestValidate: String, geetestSeccode: String) {}
        fun showAddressError(title: Int?, desc: String?, vararg params: Any?)
        fun showAddressPopup(address: String) {}
        fun showFee(model: DtoDepositFee, currency: String)
        fun onNetworkSelected(network: NetworkModel) {}
        fun showWallet(name: String, model: MainWalletModel)
        fun onNetworksLoaded(list: List<NetworkModel>)
        fun onLimitLoaded(model: LimitInfo) {}
        fun onAmountChanged(raw: String, amount: Double) {}
        fun onWithdrawClicked() {}
        fun setLoading(loading: Boolean)
    }

    /** The network chosen for a multi-network currency; blank for the others. */
    var networkName: String = ""
    var view: View? = null
    lateinit var model: MainWalletModel
        private set
    var currency: String = ""
        private set
    /** The address that the domain typed resolved to. */
    var resolvedAddress: String? = null
    /**
     * Set from each fee answer; validate takes the minimum amount from it, so before one arrives
     * the minimum is 0.
     */
    private var fee: DtoDepositFee? = null

    val balanceLoader = BalanceLoader()
    val withdrawRequest = WithdrawRequest()

    /** The wallet of [ticker] (the screen closes when there is none). */
    fun initCurrency(ticker: String) {
        model = mainWalletOf(ticker)
        currency = ticker
    }

    /** Reads the domains, the networks (or the fee at once), and the daily limit. */
    fun loadData() {
        domainsRequest.execute()
        // A multi-network currency with no network picked fetches only its networks here and no
        // fee; otherwise the fee is fetched now. Domains and the limit are fetched every time.
        if (model.isMultiNetwork && networkName.isBlank()) networksRequest.execute(currency) else loadWallet(true)
        limitRequest.execute(currency)
    }

    /** Shows the wallet as stored; with [withFee], reads its withdrawal fee (for the network chosen). */
    fun loadWallet(withFee: Boolean) {
        // The stored wallet replaces model when there is one; otherwise the model from
        // initCurrency is kept.
        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(currency)?.let { model = it }
        view?.showWallet(currency, model)
        if (withFee) {
            if (networkName.isNotBlank()) feeRequest.execute(currency, networkName) else feeRequest.execute(currency)
        }
    }

    /** The amount typed: checked against the balance, and shown with its value. */
    fun updateAmount(raw: String) {
        // "1,5" reads as 1.5, and text that is not a number reads as 0.0, which raises no error.
        val amount = raw.replace(',', '.').toDoubleOrNull() ?: 0.0
        // A null balance counts as 0, so with no balance any positive amount is reported as too
        // much.
        view?.showAmountError(if (amount > (model.mainBalanceDouble ?: 0.0)) R.string.amount_exceeds_balance else null)
        view?.onAmountChanged(raw, amount)
    }

    /** Checks what the withdrawal needs; each problem is shown at its field. */
    fun validate(address: String, memo: String, amount: String): Boolean {
        var valid = true
        // A resolved domain satisfies the address even when the field is blank.
        if (address.isBlank() && resolvedAddress == null) {
            view?.showAddressError(R.string.enter_address, null)
            valid = false
        }
        // withdrawMemoRequired counts only when exactly true; null counts as not required.
        val memoNeeded = model.types.contains(EWalletType.Memo) || model.types.contains(EWalletType.Dest) || model.withdrawMemoRequired == true
        if (memoNeeded && memo.isBlank()) {
            view?.showMemoError(R.string.enter_memo)
            valid = false
        }
        val value = amount.replace(',', '.').toDoubleOrNull()
        val minimum = fee?.minAmountDouble ?: 0.0
        // Only the first amount problem is shown. With balance 10 and minimum 0.5: "0" asks for an
        // amount, "12" exceeds the balance, "0.2" shows the minimum, and "5" passes, leaving the
        // result to the address and memo checks.
        when {
            value == null || value <= 0.0 -> view?.showAmountError(R.string.enter_amount)
            value > (model.mainBalanceDouble ?: 0.0) -> view?.showAmountError(R.string.amount_exceeds_balance)
            value < minimum -> view?.showAmountError(R.string.min_withdraw_mask, fee?.minAmount, currency)
            else -> return valid
        }
        return false
    }

    /** The address typed as it is typed: spaces inside are refused, a cleared field clears the error. */
    fun checkAddress(address: String) {
        // The text is trimmed first, so only an inner space is refused: "ab cd" shows the error,
        // while " abcd " or any other text clears it.
        if (address.trim().contains(' ')) view?.showAddressError(R.string.invalid_address, null) else view?.showAddressError(null, null)
    }

    fun checkMemo(memo: String) {
        // Only clears the error; a blank memo is flagged by validate, not here.
        if (memo.isNotBlank()) view?.showMemoError(null)
    }

    /** Reads the main wallets again; the screen follows when they come. */
    inner class BalanceLoader {
        /**
         * When the storage reports OnWalletsChanged, onEvent shows the wallet again without
         * fetching the fee.
         */
        fun execute() = ProviderAsset.storage().getWalletMain().reload()
    }

    /**
     * Asks the server for the withdrawal: [force] sends it at once, otherwise a request is made
     * that the user confirms. [withdrawalId] is the request being repeated; the server finds it
     * by the address and amount, so it is not sent again.
     */
    inner class WithdrawRequest {
        fun execute(address: String, amount: String, ticker: String, memo: String? = null, network: String? = null,
                    withdrawalId: String? = null, force: Boolean) {
            // While a domain is resolved, the resolved address is the target and the typed text
            // goes as the domain.
            val target = resolvedAddress ?: address
            val domain = if (resolvedAddress != null) address else null
            request.execute(target, amount, ticker, memo, network, domain, force)
        }
    }

    private val request = object : RequestWithdraw() {
        override fun handleError(error: String): Boolean {
            view?.setLoading(false)
            view?.showError(error)
            return true
        }

        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            view?.setLoading(false)
            val answer = response?.response as? Map<*, *>
            if (response?.isSuccess == true) {
                view?.onWithdrawClicked()
                // An answer that is not a map gives is2fa false and an empty type and id; is2fa
                // must be the boolean true, and an id read as a number prints as "123.0", so the
                // suffix is removed to give "123".
                view?.showConfirmDialog(answer?.get("is2fa") == true, answer?.get("type")?.toString() ?: "", answer?.get("id")?.toString()?.removeSuffix(".0") ?: "")
            }
            return response != null
        }
    }

    val domainResolver = object : RequestDomainAddress() {
        override fun handleResult(response: BaseResponse<DomainAddressResponse>?): Boolean {
            view?.setLoading(false)
            // With no address in the answer, resolvedAddress keeps its earlier value and no popup
            // shows.
            val address = response?.response?.address ?: return response != null
            resolvedAddress = address
            view?.showAddressPopup(address)
            return true
        }
    }

    private val domainsRequest = object : RequestUnstoppableDomains() {
        override fun handleResult(response: BaseResponse<List<String>>?): Boolean {
            response?.response?.let { view?.onDomainsLoaded(it) }
            return true
        }
    }

    private val networksRequest = object : RequestWithdrawNetworkCurrency() {
        override fun handleResult(response: BaseResponse<Map<String, NetworkCurrency>>?): Boolean {
            // Each map entry becomes a NetworkModel of its name and enabled flag, in the map's
            // order.
            val networks = response?.response?.map { (name, info) -> NetworkModel(name, info.enabled) } ?: return response != null
            // An empty list is not passed to the screen.
            if (networks.isNotEmpty()) view?.onNetworksLoaded(networks)
            return true
        }
    }

    private val feeRequest = object : RequestFeeWithdraw() {
        override fun handleResult(response: BaseResponse<DtoDepositFee>?): Boolean {
            response?.response?.let {
                // Stored before it is shown, so validate uses the latest fee; a null answer keeps
                // the earlier one.
                fee = it
                view?.showFee(it, currency)
            }
            return response != null
        }
    }

    private val limitRequest = object : RequestGetWithdrawLimit() {
        override fun handleResult(response: BaseResponse<WithdrawLimitResponse>?): Boolean {
            response?.response?.let { view?.onLimitLoaded(it.limitInfo) }
            return true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // Only OnWalletsChanged reloads, and without the fee, so a balance change does not fetch
        // it again.
        if (event.type == IStorageWalletMain.Event.EType.OnWalletsChanged) loadWallet(false)
    }
}
