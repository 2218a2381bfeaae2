/*
 * Holds one wallet's details for the wallet mode as LiveData and fills them from two sources. The
 * deposit and withdrawal requests keep only the wallet's ticker, and EventBus events come from the
 * wallet, kline and market storages. The wallet must be set through walletData before results
 * arrive, because the filters and lookups read its ticker. mergeHistory joins both lists into one
 * history sorted newest first, and onCleared unregisters from the bus only if the model was
 * registered.
 */
package app.core.ui.walletmode.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.base.common.chart.PriceSeries
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.kline.IStorageKline
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.rest.RequestHistoryDeposit
import com.galtedex.api.rest.RequestHistoryWithdraw
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.history.Deposit
import com.galtedex.models.history.DepositHistoryResponse
import com.galtedex.models.history.Withdraw
import com.galtedex.models.history.WithdrawHistoryResponse
import com.galtedex.models.market.CurrencyModel
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.walletmode.HistoryItem
import com.galtedex.models.walletmode.WalletModeItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One wallet of the wallet mode: its balance, its USDT market and price chart, and its deposits
 * and withdrawals (read from the API, kept for this ticker only, merged newest first).
 */
class WalletDetailsViewModel : ViewModel() {
    private val wallet = MutableLiveData<WalletModeItem.Item>()
    /**
     * While false, market events leave marketData alone.
     */
    var hasUsdtPair = false
    val priceChart = MutableLiveData<PriceSeries>()
    private val history = MutableLiveData<List<HistoryItem>>()
    val depositsData = MutableLiveData<List<Deposit>>()
    val withdrawsData = MutableLiveData<List<Withdraw>>()
    val balanceData = MutableLiveData<MainWalletModel>()
    val marketData = MutableLiveData<CurrencyModel>()

    /**
     * Null until the wallet is set, and every lookup by ticker depends on it.
     */
    private val ticker get() = wallet.value?.ticker

    val depositsHistory = object : RequestHistoryDeposit() {
        override fun handleResult(response: BaseResponse<DepositHistoryResponse>?): Boolean {
            // Keeps only records of this ticker; with no wallet set, ticker is null and nothing
            // matches, so an empty list is posted. A null response or body leaves the data as it
            // was.
            response?.response?.let { page -> depositsData.value = page.records.filter { it.ticker == ticker } }
            // True whenever any response came, even one with no body.
            return response != null
        }
    }

    val withdrawsHistory = object : RequestHistoryWithdraw() {
        override fun handleResult(response: BaseResponse<WithdrawHistoryResponse>?): Boolean {
            // Same rule as the deposits: this ticker only, and a null body changes nothing.
            response?.response?.let { page -> withdrawsData.value = page.records.filter { it.ticker == ticker } }
            return response != null
        }
    }

    /** Reads the main wallets again; the balance follows when they come. */
    val balanceUpdate = BalanceUpdate()

    class BalanceUpdate {
        // Only starts a reload; the new balance arrives later through the OnWalletsChanged event
        // handled below.
        fun execute() = ProviderAsset.storage().getWalletMain().reload()
    }

    fun walletData(): MutableLiveData<WalletModeItem.Item> = wallet

    fun historyData(): LiveData<List<HistoryItem>> = history

    /** Deposits and withdrawals read so far, newest first. */
    fun mergeHistory() {
        // A side not yet loaded counts as empty, so the history can start from deposits alone and
        // is rebuilt as each side arrives.
        val items = depositsData.value.orEmpty().map { HistoryItem.DepositItem.fromDeposit(it) } +
            withdrawsData.value.orEmpty().map { HistoryItem.WithdrawItem.fromWithdraw(it) }
        // Newest first by createdAt of either kind; the cast holds because the two maps above
        // produce only deposit and withdrawal items.
        history.value = items.sortedByDescending { if (it is HistoryItem.DepositItem) it.createdAt else (it as HistoryItem.WithdrawItem).createdAt }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // Other main-wallet events are ignored; with no wallet set the handler returns before
        // reading storage.
        if (event.type != IStorageWalletMain.Event.EType.OnWalletsChanged) return
        ProviderAsset.storage().getWalletMain().getWalletModelByTicker(ticker ?: return)?.let { balanceData.value = it }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageKline.Event) {
        // Any kline event replaces the chart with the storage's current series, whatever the event
        // says.
        priceChart.value = ProviderKline.storage().getPriceSeries()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageMarket.Event) {
        // The market key is the ticker plus "_USDT", e.g. "BTC_USDT" for BTC; a missing market
        // leaves marketData unchanged.
        if (hasUsdtPair) ProviderMarket.storage().getCurrency("${ticker}_USDT")?.let { marketData.value = it }
    }

    override fun onCleared() {
        // Checked first, so a model that was never registered is left alone.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }
}
