/*
 * Wraps four REST requests behind callbacks. load picks which address request to send, loadFee
 * sends the fee request, and every address answer or error goes through show or fail, so done is
 * told first. The request objects are made once per loader and reused for each call. mainWalletOf
 * looks the wallet up in the shared asset storage.
 */
package core.app.screens.wallet.deposit

import com.galtedex.api.dto.DtoDepositAddress
import com.galtedex.api.dto.DtoDepositFee
import com.galtedex.api.rest.RequestFeeDeposit
import com.galtedex.api.rest.RequestDepositAddress
import com.galtedex.api.rest.RequestDepositAddressNew
import com.galtedex.api.rest.RequestNetworkAddress
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.wallet.MainWalletModel

/**
 * A currency's deposit address and fee, as the deposit and receive screens ask for them: the
 * current address (per network, or with a memo), or a new one. An address with a memo goes to
 * [withMemo], any other to [plain]; the server's error to [failed]; [done] is told when an
 * answer came; the fee goes to [fee].
 */
class DepositAddressLoader(
    private val plain: (String) -> Unit,
    private val withMemo: (String, String) -> Unit,
    private val failed: (String) -> Unit,
    private val done: () -> Unit,
    private val fee: (DtoDepositFee) -> Unit
) {
    /** The deposit fee of [currency] (on [network] when given). */
    fun loadFee(currency: String, network: String?) =
        if (network == null) feeRequest.execute(currency) else feeRequest.execute(currency, network)

    private val feeRequest = object : RequestFeeDeposit() {
        // Passes the fee on only when the body is non-null, and returns false only when no
        // response came.
        override fun handleResult(response: BaseResponse<DtoDepositFee>?): Boolean {
            response?.response?.let(fee)
            return response != null
        }
    }

    /**
     * A new address comes before everything else and ignores network and memoWallet. Otherwise a
     * network asks for that network's address, and without one the current address is requested
     * with memoWallet passed along.
     */
    fun load(currency: String, network: String?, memoWallet: Boolean, new: Boolean) = when {
        new -> newRequest.execute(currency)
        network != null -> networkRequest.execute(currency, network)
        else -> currentRequest.execute(currency, memoWallet)
    }

    private fun show(response: BaseResponse<DtoDepositAddress>?): Boolean {
        // done is told before any parsing, so it hears of an answer even when the answer holds
        // nothing usable.
        done()
        // No response returns false; a response without a body returns true and shows nothing.
        val dto = response?.response ?: return response != null
        val account = dto.account
        val memo = dto.memo
        // A non-empty memo with an account comes first, then the address, then the account. For
        // example, account "a" with memo "" and address "x" shows "x".
        when {
            account != null && !memo.isNullOrEmpty() -> withMemo(account, memo)
            dto.address != null -> plain(dto.address)
            account != null -> plain(account)
        }
        return true
    }

    private fun fail(error: String): Boolean {
        // An error tells done first as well, then goes to failed.
        done()
        failed(error)
        return true
    }

    private val currentRequest = object : RequestDepositAddress() {
        override fun handleResult(response: BaseResponse<DtoDepositAddress>?) = show(response)
        override fun handleError(error: String) = fail(error)
    }

    private val newRequest = object : RequestDepositAddressNew() {
        override fun handleResult(response: BaseResponse<DtoDepositAddress>?) = show(response)
        override fun handleError(error: String) = fail(error)
    }

    private val networkRequest = object : RequestNetworkAddress() {
        override fun handleResult(response: BaseResponse<DtoDepositAddress>?) = show(response)
        override fun handleError(error: String) = fail(error)
    }
}

/** The main wallet of [ticker]; throws when the main wallets hold none (the screen then closes). */
fun mainWalletOf(ticker: String): MainWalletModel =
    ProviderAsset.storage().getWalletMain().getWalletModelByTicker(ticker) ?: throw IllegalArgumentException("no main wallet $ticker")
