/*
 * EventBus delivers store events on the main thread between start and stop. subscribe sets the
 * pair that every filter reads, and each list passes through ofPair before the view sees it.
 * Events that arrive while no view is attached are dropped.
 */
package app.main.screens.market.details.trades.history

import com.galtedex.api.providers.deals.IStorageDeals
import com.galtedex.api.providers.deals.ProviderDeals
import com.galtedex.models.ModelPair
import com.galtedex.models.trade.DealsModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feeds a [TradeHistoryView] with the trades of [pair] that the deals provider receives over the
 * socket: the stored list on subscribe and on a list change, each new batch as it comes.
 */
class TradeHistoryPresenter(@JvmField var view: TradeHistoryView?) {

    @JvmField
    var pair: String? = null

    /** Starts listening to the deals store. */
    fun start() {
        // EventBus throws on a second register of the same subscriber, so this check lets start be
        // called again.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
    }

    /** Subscribes to [pair]'s trades and shows what is stored for it already. */
    fun subscribe(pair: String) {
        // Set first because ofPair reads this field, so the stored list below is already filtered
        // by the new pair.
        this.pair = pair
        view?.showPair(ModelPair(pair))
        ProviderDeals.subscribe(pair)
        val stored = ofPair(ProviderDeals.storage().deals.toList())
        // With an empty store the view is left alone until the first batch event arrives.
        if (stored.isNotEmpty()) {
            view?.setDeals(stored)
            view?.showDataState()
        }
    }

    /**
     * A deal with an empty pair passes every filter. Before any subscribe, only such deals pass.
     */
    private fun ofPair(deals: List<DealsModel>) = deals.filter { it.pair.isEmpty() || it.pair == pair }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDealsEvent(event: IStorageDeals.Event) {
        val view = view ?: return
        when (event.type) {
            IStorageDeals.Event.EType.OnAddNewDeals -> {
                // A tag that is not a list ends the handling; the cast does not check the element
                // types.
                @Suppress("UNCHECKED_CAST")
                val batch = ofPair(event.tag as? List<DealsModel> ?: return)
                if (batch.isEmpty()) return
                view.addDeals(batch)
                view.showDataState()
            }
            IStorageDeals.Event.EType.OnDealsListChanged -> view.setDeals(ofPair(ProviderDeals.storage().deals.toList()))
            else -> {}
        }
    }
}
