/*
 * Bridges the depth and order providers to the view through EventBus. resume registers and pause
 * unregisters, but depth events reach the view only after startUpdates has also run. loadOrderBook
 * sets up precisions and shows the stored book at once, then asks for the user's orders when
 * signed in. release undoes all of this and drops the view, after which loads and events do
 * nothing.
 */
package app.core.ui.market.content.details.orderbook

import com.galtedex.App
import com.galtedex.api.providers.depth.IStorageDepth
import com.galtedex.api.providers.depth.ProviderDepth
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.providers.order.IStorageOrders
import com.galtedex.api.providers.order.ProviderOrder
import com.galtedex.models.order.DepthModel
import com.galtedex.models.order.MyOrderModel
import core.app.ui.screens.market.pair.orderbook.OrderBookFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Feeds the full-screen order book from the depth provider's socket subscription ([LIMIT] levels
 * a side) and, signed in, marks the user's open orders from the order provider.
 */
class AllOrderBookPresenterImpl(private var view: AllOrderBookView?) : AllOrderBookPresenter {

    /**
     * Gates onDepth. stopUpdates clears it before unsubscribing.
     */
    private var updating = false

    override fun getDecimalCount(pair: String): Int = ProviderMarket.storage().getPrecisionMoney(pair)

    override fun loadOrderBook(pair: String) {
        // Nothing happens once release has dropped the view.
        val view = view ?: return
        view.setupOrderBook(getDecimalCount(pair), ProviderMarket.storage().getPrecisionStock(pair))
        view.showOrders(ProviderDepth.storage().depthBuy, ProviderDepth.storage().depthSell)
        if (App.getInstance().isAuthenticated()) {
            ProviderOrder.query(pair)
        }
    }

    override fun subscribeDepth(pair: String, decimals: Int) {
        // An empty pair subscribes to nothing.
        if (pair.isNotEmpty()) ProviderDepth.subscribe(pair, LIMIT, OrderBookFragment.interval(decimals))
    }

    override fun resume() {
        // Checked first, because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun pause() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun startUpdates() {
        updating = true
    }

    override fun stopUpdates() {
        updating = false
        ProviderDepth.unsubscribe()
    }

    override fun release() {
        // Stops depth first, then unregisters, then drops the view, so no late event is delivered.
        stopUpdates()
        pause()
        view = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDepth(event: IStorageDepth.Event) {
        if (!updating) return
        // A tagged DepthModel is applied as a push. Without one, the whole stored book is shown
        // again.
        val depth = event.tag as? DepthModel
        if (depth != null) view?.updateDepth(depth)
        else view?.showOrders(ProviderDepth.storage().depthBuy, ProviderDepth.storage().depthSell)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrders(event: IStorageOrders.Event) {
        when (event.type) {
            IStorageOrders.Event.EType.OrdersChanged -> view?.onMyOrdersLoaded(ProviderOrder.storage().orders)
            IStorageOrders.Event.EType.OnUpdateOrder -> (event.tag as? MyOrderModel)?.let { view?.onMyOrderChanged(it) }
            else -> {}
        }
    }

    companion object {
        const val LIMIT = 100
    }
}
