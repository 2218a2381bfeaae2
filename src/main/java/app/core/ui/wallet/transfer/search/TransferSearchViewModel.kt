/*
 * Holds the main and trade wallet lists for the transfer search and keeps them in step with the
 * asset storage through EventBus. loadWallets sets LOADING, copies what storage already holds and
 * asks for the main wallets again. Later storage events copy both lists again and move the state
 * to LOADED.
 */
package app.core.ui.wallet.transfer.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.IStorageWalletTrade
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.wallet.TradeWalletModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallets a transfer can take a currency from: the main (deposit) account's and the trade
 * account's, kept in [mainWallets] and [tradeWallets] (the lists that the screen's adapters show)
 * and refreshed from the asset provider; [state] tells whether they are loading or loaded.
 */
class TransferSearchViewModel : ViewModel() {

    enum class State { LOADING, LOADED }

    @JvmField
    val state = MutableLiveData<State>()

    @JvmField
    val mainWallets: MutableList<MainWalletModel> = ArrayList()

    @JvmField
    val tradeWallets: MutableList<TradeWalletModel> = ArrayList()

    init {
        // Registered for the model's whole life and unregistered in onCleared; without it the
        // Subscribe handlers below never run.
        EventBus.getDefault().register(this)
    }

    /** Shows what is stored, and asks the server for the main balances again. */
    fun loadWallets() {
        state.value = State.LOADING
        fill()
        ProviderAsset.storage().walletMain.reload()
    }

    private fun fill() {
        val storage = ProviderAsset.storage()
        // Cleared and refilled, not replaced, because the adapters read these same list objects on
        // refresh.
        mainWallets.clear()
        mainWallets.addAll(storage.walletMain.allWallets)
        tradeWallets.clear()
        tradeWallets.addAll(storage.walletTrade.allWallets)
        // LOADED as soon as either list holds something, so stored wallets show before the reload
        // ends; with both empty the state stays LOADING until FinishLoad.
        if (mainWallets.isNotEmpty() || tradeWallets.isNotEmpty()) state.value = State.LOADED
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainWalletsEvent(event: IStorageWalletMain.Event) {
        // Every main-wallet event but StartLoad copies storage again; FinishLoad also forces
        // LOADED, even when both lists are empty.
        if (event.type != IStorageWalletMain.Event.EType.StartLoad) fill()
        if (event.type == IStorageWalletMain.Event.EType.FinishLoad) state.value = State.LOADED
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeWalletsEvent(event: IStorageWalletTrade.Event) = fill()

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
    }
}
