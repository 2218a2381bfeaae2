/*
 * Cancels orders over REST and follows open orders through the order store's EventBus events,
 * which it forwards to the view. A successful cancel looks the order up in the store and hands it
 * back as finished, so the store's own handling removes it. resume and subscribe start connection
 * listening and order listening separately, and pause stops both.
 */
package app.core.ui.screens.myorders

import android.content.Context
import app.core.ui.screens.network.NetworkConnectionListener
import com.galtedex.api.providers.order.IStorageOrders
import com.galtedex.api.providers.order.ProviderOrder
import com.galtedex.api.providers.order.StorageOrders
import com.galtedex.api.rest.RequestOrderCancel
import com.galtedex.models.base.BaseResponse
import com.galtedex.util.receiver.ConnectivityReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The user's open orders of every market: asked over the socket ("order.query" with no market),
 * kept by [ProviderOrder]'s store, which hears their changes. A cancelled order leaves the list as
 * soon as the server accepts the cancellation, as the store does when the server reports it
 * finished.
 */
class AllMyOrderPresenterImpl(private val view: AllMyOrderView) : AllMyOrderPresenter {

    /**
     * The id of the last cancel sent; the response handler reads it to know which order finished.
     */
    private var cancelledId: Long = -1

    private val cancel = object : RequestOrderCancel() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            if (response?.isSuccess == true) finish(cancelledId)
            // Only isSuccess decides the removal. Any response at all, even a failed one, returns
            // true.
            return response != null
        }
    }

    override fun cancelOrder(context: Context, orderId: Long, market: String) {
        cancelledId = orderId
        cancel.execute(orderId, market)
    }

    private fun finish(orderId: Long) {
        // Ids may arrive as any number type, such as 42.0, and are compared as Long. An order no
        // longer in the store is left alone.
        val order = ProviderOrder.storage().orders.firstOrNull { (it["id"] as? Number)?.toLong() == orderId } ?: return
        (ProviderOrder.storage() as StorageOrders).handleNewMyOrder(FINISHED, order)
    }

    override fun refreshOrders() = ProviderOrder.query(ALL_MARKETS)

    /**
     * Added only when the view implements NetworkConnectionListener, and at most once.
     */
    override fun resume() {
        (view as? NetworkConnectionListener)?.let { if (it !in ConnectivityReceiver.listeners) ConnectivityReceiver.listeners.add(it) }
    }

    override fun subscribe() {
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun pause() {
        (view as? NetworkConnectionListener)?.let { ConnectivityReceiver.listeners.remove(it) }
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onBack() = pause()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IStorageOrders.Event) {
        when (event.type) {
            // Passed as a copy, so the view never holds the store's own list.
            IStorageOrders.Event.EType.OrdersChanged -> view.showOrders(ArrayList(ProviderOrder.storage().orders))
            IStorageOrders.Event.EType.OnUpdateOrder -> (event.tag as? com.galtedex.models.order.MyOrderModel)?.let(view::onOrderChanged)
            else -> {}
        }
    }

    private companion object {
        /** The query's market: none, so every market's orders come. */
        const val ALL_MARKETS = ""
        /** The store's type of a finished order. */
        const val FINISHED = 3.0
    }
}
