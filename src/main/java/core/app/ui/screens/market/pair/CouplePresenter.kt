/*
 * Pushes one pair's market data to the screen from the shared market store, listening on the event
 * bus and the connectivity receiver between resume and pause. The loaded flag makes refresh the
 * single path that fills the screen. Until the store holds the pair, every market event retries
 * refresh; after that, pair updates are only forwarded.
 */
package core.app.ui.screens.market.pair

import com.galtedex.App
import com.galtedex.api.providers.depth.ProviderDepth
import com.galtedex.api.providers.favorites.ProviderFavorites
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.market.CurrencyModel
import com.galtedex.util.receiver.ConnectivityReceiver
import core.app.ui.common.network.NetworkListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The market details screen's presenter: hands the screen [pair]'s market data from the market
 * store (once the market list is loaded, and again on each socket update), its favourite state,
 * and, when the screen listens, the connection's changes. Built with the screen, it starts at
 * once; [pause] and [resume] follow the screen's visibility.
 */
class CouplePresenter(private var screen: CoupleScreen?, private var pair: String) : ColumnLinePainter {

    /** Whether the screen has had its pair's data since the last [refresh] or [setPair]. */
    private var loaded = false

    private val connectivity = object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            (screen as? NetworkListener)?.onNetworkConnectionChanged(isConnected)
        }
    }

    init {
        // Listening starts before the first refresh, so a market load that finishes meanwhile
        // still triggers a retry.
        resume()
        refresh()
    }

    override fun setPair(pair: String) {
        this.pair = pair
        // Only resets the flag; the caller's refresh or the next market event loads the new pair.
        loaded = false
    }

    /** Drops the order book of the old pair. */
    override fun clearData() {
        ProviderDepth.clear()
        screen?.onDataCleared()
    }

    /** Shows what the market store holds for the pair, if it holds it yet. */
    override fun refresh() {
        // If the store does not have the pair yet, loaded stays false and the market events below
        // retry.
        val currency = ProviderMarket.storage().getCurrency(pair) ?: return
        loaded = true
        screen?.onCurrencyLoaded(currency)
        screen?.setFavoriteIcon(ProviderFavorites.contains(pair))
        val preferences = App.getInstance().getPreferences()
        if (preferences.isHintsEnabled()) {
            screen?.showBlurHint()
            // the hint is shown once
            preferences.setHintsEnabled(false)
        }
    }

    override fun resume() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The contains check keeps repeated resumes from adding the same listener twice.
        if (!ConnectivityReceiver.listeners.contains(connectivity)) ConnectivityReceiver.listeners.add(connectivity)
    }

    override fun pause() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        ConnectivityReceiver.listeners.remove(connectivity)
    }

    override fun onDestroy() {
        // Stops both listeners, then drops the screen; later calls through screen?. do nothing.
        pause()
        screen = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketLoaded(event: ProviderMarket.Event) {
        if (event.type == ProviderMarket.Event.EType.OnLoadFinish && !loaded) refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarketChanged(event: IStorageMarket.Event) {
        when (event.type) {
            IStorageMarket.Event.EType.OnPairUpdated -> {
                val currency = event.tag as? CurrencyModel ?: return
                // Before the pair is loaded, its own update triggers the full refresh. Updates for
                // other pairs, and all later updates, go to the screen unfiltered by name.
                if (!loaded && currency.name == pair) refresh()
                else screen?.onCurrencyModelUpdated(currency)
            }
            IStorageMarket.Event.EType.OnMarketsUpdated -> if (!loaded) refresh()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoritesChanged(event: ProviderFavorites.Event) {
        screen?.setFavoriteIcon(ProviderFavorites.contains(pair))
    }
}
