/*
 * Filters the trade wallets for the chooser. search trims and stores the query and keeps wallets
 * whose ticker contains it, ignoring case. setWallets then keeps only availableTickers, when any
 * are listed, before posting. A wallet-change event reloads the list from the store and reapplies
 * the stored query.
 */
package app.core.ui.currency

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.providers.asset.IStorageWalletTrade
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The currency chooser's state: the trade wallets offered (only [availableTickers] when the caller
 * names any), narrowed by [searchQuery], in [currenciesData]; the offered tickers that the main
 * wallet also holds in [moneyData]. The trade wallets are read again when the store changes them.
 */
class ChooseCurrencyViewModel : ViewModel() {

    @JvmField
    val currenciesData: Lazy<MutableLiveData<List<TradeWalletModel>>> = lazy { MutableLiveData<List<TradeWalletModel>>() }

    @JvmField
    val moneyData: Lazy<MutableLiveData<List<String>>> = lazy { MutableLiveData<List<String>>() }

    @JvmField
    val availableTickers: MutableList<String> = ArrayList()

    @JvmField
    val mainTickers: MutableList<String> = ArrayList()

    @JvmField
    var mainWallets: List<MainWalletModel> = emptyList()

    @JvmField
    var tradeWallets: List<TradeWalletModel> = emptyList()

    /**
     * Kept trimmed, so a reload from the store filters by the last search.
     */
    @JvmField
    var searchQuery: String = ""

    /** Offers [wallets], those of the available tickers only when the caller names any. */
    fun setWallets(wallets: List<TradeWalletModel>) {
        currenciesData.value.value = wallets.filter { availableTickers.isEmpty() || it.currency in availableTickers }
        // Posts a copy, so later edits to mainTickers don't change the list already posted.
        moneyData.value.value = ArrayList(mainTickers)
    }

    fun search(query: String) {
        searchQuery = query.trim()
        // Example: with wallets BTC, ETH and USDT and available tickers BTC and USDT, the query
        // "t" matches all three, and BTC and USDT are kept. An empty query matches every wallet.
        setWallets(tradeWallets.filter { it.currency.contains(searchQuery, ignoreCase = true) })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeWallets(event: IStorageWalletTrade.Event) {
        // Other store events are ignored.
        if (event.type != IStorageWalletTrade.Event.EType.OnWalletsChanged) return
        tradeWallets = ProviderAsset.storage().getWalletTrade().getAllWallets()
        search(searchQuery)
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
