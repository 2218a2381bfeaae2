/*
 * Keeps the wallet mode's screen data in LiveData, read from the main wallet store and the market
 * store. loadMainWallets and loadMarketData fill it once. After that the EventBus handlers refresh
 * it on the main thread whenever a store posts an event, so publishWallets and publishMarkets are
 * the only writers. Registering in init and unregistering in onCleared tie the subscription to the
 * ViewModel's lifetime.
 */
package app.core.ui.walletmode.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.MarketActivityEntity
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.ModelPager
import com.galtedex.models.walletmode.WalletModeItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallet mode's data: the main wallets (all, and those the user picked to show, as list
 * items), their total, the markets and each market's day. Follows the wallet and market stores
 * while it is registered on the event bus (from its creation; the wallet tab pauses it).
 */
class WalletViewModel : ViewModel() {
    /**
     * The picked wallets as list items, always ending with the send footer.
     */
    private val items = MutableLiveData<List<WalletModeItem>>()
    /**
     * Every stored main wallet, whatever the selection.
     */
    private val wallets = MutableLiveData<List<MainWalletModel>>()
    val markets = MutableLiveData<Set<String>>()
    val balance = MutableLiveData<ModelPager>()
    /**
     * One entry per market pair that has a stored activity, in allPairs order.
     */
    val marketActivities = MutableLiveData<List<MarketActivityEntity>>()

    init {
        EventBus.getDefault().register(this)
    }

    fun walletItems(): LiveData<List<WalletModeItem>> = items

    fun mainWallets(): LiveData<List<MainWalletModel>> = wallets

    /** Shows the wallets stored, and asks the API for them when none are. */
    fun loadMainWallets() {
        val storage = ProviderAsset.storage().getWalletMain()
        // The reload runs only when the store is empty. publishWallets then shows what is stored
        // right away, and only a later OnWalletsChanged event publishes wallets that arrive
        // afterwards.
        if (storage.getAllWallets().isEmpty()) storage.reload()
        publishWallets()
    }

    /** Asks for the markets again and shows those stored. */
    fun loadMarketData() {
        ProviderMarket.reloadMarkets()
        publishMarkets()
    }

    private fun publishWallets() {
        val storage = ProviderAsset.storage().getWalletMain()
        val all = storage.getAllWallets()
        wallets.value = all
        val picked = App.getInstance().getPreferences().getSelectedItems()
        // An empty selection shows every wallet. Picking {BTC} out of BTC and ETH gives one wallet
        // item plus the footer.
        val shown = if (picked.isEmpty()) all else all.filter { it.ticker in picked }
        // The footer is appended even when no wallet matches, so the list is never empty.
        items.value = shown.map { it.toItem() } + WalletModeItem.Footer(App.getInstance().getString(R.string.wallet_mode_send))
        balance.value = storage.getBalance()
    }

    private fun publishMarkets() {
        val storage = ProviderMarket.storage()
        markets.value = storage.allPairs
        // Pairs with no stored activity are dropped, so this list can be shorter than markets and
        // is not index-aligned with it.
        marketActivities.value = storage.allPairs.mapNotNull { storage.getMarketActivityEntity(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageWalletMain.Event) {
        // Other wallet event types are ignored.
        if (event.type == IStorageWalletMain.Event.EType.OnWalletsChanged) publishWallets()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageMarket.Event) = publishMarkets()

    /**
     * The bus holds a reference to this object, so without unregistering, a cleared ViewModel
     * would keep receiving events.
     */
    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * The arguments are positional, so reordering them would silently swap fields that share a
     * type.
     */
    private fun MainWalletModel.toItem() = WalletModeItem.Item(
        ticker, allowInternalDeposit, allowInternalWithdraw, currencyId, decimal, isDepositable, isWithdrawal, label,
        mainBalance, priority, isMultiNetwork, withdrawMemoRequired, inWallet, walletModeLightImage, walletModeDarkImage,
        color, getImage()
    )
}
