/*
 * loadData records the currency, starts a reload of the main wallets and shows the wallets already
 * stored. Wallet storage events then show them again as they change. Each write through
 * setLiveDataValue also recomputes unconfirmedBalance. transfer checks the amount locally before
 * sending it, and a success toasts and calls loadData again. The onEvent methods run only while
 * the model is registered on EventBus.
 */
package app.core.ui.wallet.transfer

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.extensions.toDoubleOrZero
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.IStorageWalletTrade
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.rest.RequestTransferBalance
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel
import com.galtedex.models.wallet.WalletEnum
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A transfer of one currency between the main and the trade account: both wallets (each paired
 * with whether it is the trade one), the checks of the amount, the request and its state.
 */
class TransferViewModel : ViewModel() {
    /** The account the money leaves; NONE until the screen sets it. */
    @JvmField var currentWallet: WalletEnum = WalletEnum.NONE
    /**
     * True while a transfer request runs.
     */
    @JvmField val progress = MutableLiveData<Boolean>()
    /**
     * True from loadData until the main wallets finish loading.
     */
    @JvmField val refreshing = MutableLiveData<Boolean>()
    /**
     * The trade wallet is paired with true, the main wallet with false.
     */
    @JvmField val tradeWallet = MutableLiveData<Pair<TradeWalletModel, Boolean>>()
    @JvmField val mainWallet = MutableLiveData<Pair<MainWalletModel, Boolean>>()
    /** Whether the amount's value in USDT is shown. */
    @JvmField val rateVisible = MutableLiveData<Boolean>()
    /** The smallest amount to transfer, with its currency. */
    @JvmField val minAmount = MutableLiveData<Pair<String, String>>()
    /** An error of the amount: a string resource, or the server's text. */
    @JvmField val showErrorNetwork = MutableLiveData<Pair<Int?, String?>>()
    /** Whether part of the trade balance is frozen (in orders), so not all of it can move. */
    @JvmField val unconfirmedBalance = MutableLiveData<Boolean>()

    /**
     * Currency of the last load or transfer, reused by showWallets and by the reload after a
     * success.
     */
    private var currency = ""

    private val request = object : RequestTransferBalance() {
        override fun handleError(error: String): Boolean {
            // Carries the server's text with no resource.
            showErrorNetwork.value = Pair(null, error)
            return true
        }

        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            progress.value = false
            if (response?.isSuccess == true) {
                Toast.makeText(App.getInstance(), R.string.transfer_done, Toast.LENGTH_SHORT).show()
                // Reloads the same currency so both balances show the move.
                loadData(currency)
            }
            return response != null
        }
    }

    fun <T> setLiveDataValue(data: LiveData<T>, value: T) {
        (data as MutableLiveData<T>).value = value
        // A trade wallet whose freeze is above 0, such as "0.5", is marked as partly frozen. This
        // is recomputed after every write, whichever data was written.
        tradeWallet.value?.let { unconfirmedBalance.value = it.first.freeze.toDoubleOrZero() > 0.0 }
    }

    /** Reads both wallets of [currency] again: the main ones from the API, the trade ones over the socket. */
    fun loadData(currency: String) {
        this.currency = currency
        refreshing.value = true
        // The minimum is shown in the currency being loaded.
        minAmount.value = Pair(MIN_AMOUNT, currency)
        // Only the main wallets are reloaded here; trade wallets arrive through storage events.
        ProviderAsset.storage().getWalletMain().reload()
        showWallets()
    }

    private fun showWallets() {
        // Trade wallets are found by currency and main ones by ticker. A wallet not stored yet
        // leaves its data as it was.
        ProviderAsset.storage().getWalletTrade().getWalletModelByCurrency(currency)?.let { setLiveDataValue(tradeWallet, Pair(it, true)) }
        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(currency)?.let { setLiveDataValue(mainWallet, Pair(it, false)) }
    }

    /** What can leave the current account. */
    fun sourceBalance(): String? = when (currentWallet) {
        WalletEnum.TRADE_WALLET -> tradeWallet.value?.first?.available
        WalletEnum.MAIN_WALLET -> mainWallet.value?.first?.mainBalance
        WalletEnum.NONE -> null
    }

    /** Checks [amount] of [currency] against the minimum and the balance, then asks the API to move it. */
    fun transfer(amount: String, currency: String) {
        this.currency = currency
        // A comma is taken as the decimal point, so "1,5" reads as 1.5.
        val value = amount.replace(',', '.').toDoubleOrNull()
        // Checked in order: empty text first, then unparsable or below the minimum (0.000000005
        // fails), then more than sourceBalance.
        val error = when {
            amount.isBlank() -> R.string.transfer_enter_amount
            value == null || value < MIN_AMOUNT.toDouble() -> R.string.transfer_below_minimum
            value > sourceBalance().toDoubleOrZero() -> R.string.transfer_insufficient_funds
            else -> null
        }
        if (error != null) {
            showErrorNetwork.value = Pair(error, null)
            return
        }
        // Clears any earlier error before sending.
        showErrorNetwork.value = Pair(null, null)
        progress.value = true
        // The method names the direction from the current source account.
        val method = if (currentWallet == WalletEnum.MAIN_WALLET) "main_to_trade" else "trade_to_main"
        // The amount is sent as the typed text with its comma replaced, not as the parsed double,
        // so no digits are lost to rounding.
        request.execute(amount.replace(',', '.'), currency, method)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // FinishLoad ends the refresh indicator, and OnWalletsChanged shows the new wallets.
        if (event.type == IStorageWalletMain.Event.EType.FinishLoad) refreshing.value = false
        if (event.type == IStorageWalletMain.Event.EType.OnWalletsChanged) showWallets()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletTrade.Event) {
        // Any trade wallet event shows the wallets again.
        showWallets()
    }

    companion object {
        /**
         * Kept as text: shown as is in minAmount and parsed for the check.
         */
        const val MIN_AMOUNT = "0.00000001"
    }
}
