/*
 * Holds the order records in memory, newest first, and applies live put, update and finish
 * messages to them, matching records by the text of their "ctime" value. setOrders replaces the
 * whole list, either directly or from the "records" entry of a response map. An EventBus event
 * follows every change.
 */
package com.galtedex.api.providers.order

import com.galtedex.models.order.MyOrderModel
import org.greenrobot.eventbus.EventBus as c

class StorageOrders : IStorageOrders {
    companion object {
        private const val KeyCreationTime = "ctime"
        private const val KeyRecords = "records"

        /**
         * Codes compared with the model's type. Any other type leaves the list unchanged, but the
         * event is still posted.
         */
        private const val OrderPut = 1
        private const val OrderUpdate = 2
        private const val OrderFinish = 3
    }

    private var orders: MutableList<Map<String, Any>> = ArrayList()

    // Orders are identified by their creation time
    private fun findPositionForOrder(orderId: String): Int {
        // The scan returns the first match, so if two records share a creation time only the
        // earlier one is ever updated or removed.
        for ((index, order) in orders.withIndex()) {
            if (order[KeyCreationTime].toString() == orderId) {
                return index
            }
        }
        return -1
    }

    private fun finishOrder(model: Map<String, Any>) {
        val pos = findPositionForOrder(model[KeyCreationTime].toString())
        if (pos >= 0) {
            orders.removeAt(pos)
        }
    }

    private fun sendEvent(event: IStorageOrders.Event) {
        c.getDefault().post(event)
    }

    private fun setNewOrder(model: Map<String, Any>) {
        orders.add(0, model)
    }

    private fun updateOrder(model: Map<String, Any>) {
        val pos = findPositionForOrder(model[KeyCreationTime].toString())
        if (pos >= 0) {
            orders[pos] = model
        }
    }

    override fun getOrders(): List<Map<String, Any>> {
        return orders
    }

    fun handleNewMyOrder(stat: Double, data: Map<String, Any>) {
        // toInt truncates, so a stat of 2.0 or 2.9 both become 2.
        val model = MyOrderModel(stat.toInt(), data)
        when (model.type) {
            OrderPut -> setNewOrder(model.data)
            OrderUpdate -> updateOrder(model.data)
            OrderFinish -> finishOrder(model.data)
        }

        sendEvent(IStorageOrders.Event(IStorageOrders.Event.EType.OnUpdateOrder, model))
    }

    @Suppress("UNCHECKED_CAST")
    fun setOrders(orders: Map<String, Any>) {
        setOrders(orders[KeyRecords] as MutableList<Map<String, Any>>)
    }

    fun setOrders(orders: MutableList<Map<String, Any>>) {
        // The passed list itself becomes the store, so later puts, updates and removals here also
        // change the caller's list.
        this.orders = orders
        sendEvent(IStorageOrders.Event(IStorageOrders.Event.EType.OrdersChanged))
    }
}
