/*
 * Sends order socket requests, named with the "order." prefix, through ProviderBase and routes
 * their responses and notifications. One eagerly built Instance is reached through the companion
 * functions. Query clears stored orders and requests a pair's orders; on success it stores them
 * and has Subscribe send every pair known to ProviderMarket. Query and Subscribe each hand their
 * own execute to a taskRetry object built with 5000 and call its b() when a send fails. Update
 * feeds pushed notifications into StorageOrders, History posts responses as Event on the EventBus,
 * and Query reruns itself on AuthSuccess.
 */
package com.galtedex.api.providers.order

import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.providers.server.ProviderServer
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse

import org.greenrobot.eventbus.EventBus as c
import org.greenrobot.eventbus.Subscribe as m

import g.g.a.a.a

import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class ProviderOrder : ProviderBase() {

    companion object {
        val Instance: ProviderOrder = ProviderOrder()
        const val SocketMethodPrefix: String = "order"

        fun clear() {
            Instance.clear()
        }

        fun history(flag: Int, offset: Int, stock: String, money: String, startMillis: Int): Int {
            return Instance.history.execute(flag, offset, stock, money, startMillis)
        }

        fun history(pair: String): Int {
            return Instance.history.execute(pair)
        }

        fun query(pair: String) {
            Instance.query.execute(pair)
        }

        fun storage(): IStorageOrders {
            return Instance.storage
        }
    }

    private val storage: StorageOrders = StorageOrders()

    private val query: Query = Query()
    private val subscribe: Subscribe = Subscribe()
    private val update: Update = Update()
    private val history: History = History()

    /**
     * Cancels query and subscription and empties stored orders; the unsubscribe request is sent
     * only while connected.
     */
    private fun clear() {
        query.cancel()
        subscribe.cancel()
        storage.setOrders(arrayListOf())

        if (super.isConnected()) {
            sendSocketRequest(ESocketMethod.Unsubscribe.method)
        }
    }

    override fun onSocketNotify(notify: MessageNotify) {
        super.onSocketNotify(notify)

        // Only Update notifications are handled here, after the base class has processed the
        // notify.
        when (ESocketMethod.fromMethod(notify.method)) {
            ESocketMethod.Update -> update.execute(notify)

            else -> {}
        }
    }

    override fun onSocketResponse(response: MessageResponse): Boolean {
        super.onSocketResponse(response)

        // The method recorded for this response id picks the handler: Query and History results
        // are dispatched, other order methods return true unhandled, and an unknown id (null)
        // returns false.
        when (ESocketMethod.fromMethod(requestPull(response.id))) {
            ESocketMethod.Query -> {
                query.onResult(response)
                return true
            }

            ESocketMethod.History -> {
                history.onResult(response)
                return true
            }

            null -> {}

            else -> return true
        }

        return false
    }

    inner class Query {
        /**
         * Kept so that retries and the AuthSuccess rerun use the last requested pair; cancel
         * resets it to empty.
         */
        var pair: String = ""
        /**
         * -1 means no query is pending; onResult ignores responses whose id differs.
         */
        private var queryId: Int = -1
        private val taskRetry: a = a(5000, { execute(pair) })

        init {
            c.getDefault().register(this)
        }

        fun cancel() {
            pair = ""
            queryId = -1
            taskRetry.a()
        }

        /**
         * Storage is emptied and the subscription cancelled before the connection check, so a call
         * while disconnected or unauthorized still clears orders and keeps the pair for the
         * AuthSuccess rerun.
         */
        fun execute(pair: String) {
            taskRetry.a()
            subscribe.cancel()
            storage.setOrders(arrayListOf())

            this.pair = pair

            if (!super@ProviderOrder.isConnected() || !super@ProviderOrder.isAuthorized()) {
                return
            }

            // Sends the pair followed by 0 and 100.
            val params = JSONArray()
            params.put(this.pair)
            params.put(0)
            params.put(100)

            queryId = sendSocketRequest(ESocketMethod.Query.method, params)

            // A negative id means the request was not sent.
            if (queryId < 0) {
                taskRetry.b()
            }
        }

        @m(threadMode = ThreadMode.POSTING)
        fun onEvent(model: ProviderServer.Event) {
            when (model.type) {
                ProviderServer.Event.EType.AuthSuccess -> {
                    // Reruns with the stored pair after authorization succeeds.
                    query.execute(pair)
                }
                else -> {}
            }
        }


        fun onResult(response: MessageResponse) {
            when (response.id) {
                queryId -> {
                    if (response.error == null) {
                        // Orders are replaced with the result before subscribing to every known
                        // pair; an error response goes to taskRetry.b() instead.
                        storage.setOrders(response.result as Map<String, Any>)

                        subscribe.execute(*ProviderMarket.storage().allPairs.toTypedArray())
                    } else {
                        taskRetry.b()
                    }
                }
            }
        }
    }

    inner class Subscribe {
        var currencies: Array<out String> = arrayOf()
        private val taskRetry = a(5000, { execute(*currencies) })

        fun cancel() {
            taskRetry.a()
        }

        /**
         * The pairs are saved before the checks, so a later retry reuses them; an empty list or
         * missing connection or authorization sends nothing.
         */
        fun execute(vararg currencies: String) {
            taskRetry.a()

            this.currencies = currencies

            if (this.currencies.isEmpty() || !super@ProviderOrder.isConnected() || !super@ProviderOrder.isAuthorized()) {
                return
            }

            if (sendSocketRequest(ESocketMethod.Subscribe.method, JSONArray(this.currencies)) < 0) {
                taskRetry.b()
            }
        }
    }

    inner class Update {
        fun execute(notify: MessageNotify) {
            storage.handleNewMyOrder(notify.params[0] as Double, notify.params[1] as Map<String, Any>)
        }
    }

    inner class History {
        /**
         * Returns -1 when disconnected, otherwise the id from sendSocketRequest. Params are
         * stock+money, flag, current time in milliseconds, startMillis, 100, offset and a trailing
         * marker; for stock "" and money "USDT" the pair is "USDT" and the marker is 1, otherwise
         * 0.
         */
        fun execute(flag: Int, offset: Int, stock: String, money: String, startMillis: Int): Int {
            if (!super@ProviderOrder.isConnected()) {
                return -1
            }

            val params = JSONArray()
            params.put(stock + money)
            params.put(flag)
            params.put(System.currentTimeMillis())
            params.put(startMillis)
            params.put(100)
            params.put(offset)

            if (stock.isEmpty() && money.isNotEmpty()) {
                params.put(1)
            } else {
                params.put(0)
            }

            return sendSocketRequest(ESocketMethod.History.method, params)
        }

        /**
         * Sends the pair, three zeros and 100, with no trailing marker.
         */
        fun execute(pair: String): Int {
            if (!super@ProviderOrder.isConnected()) {
                return -1
            }

            val params = JSONArray()
            params.put(pair)
            params.put(0)
            params.put(0)
            params.put(0)
            params.put(100)

            return sendSocketRequest(ESocketMethod.History.method, params)
        }

        /**
         * Posts the raw response as the event tag without checking its id.
         */
        fun onResult(response: MessageResponse) {
            c.getDefault().post(Event(Event.EType.History, response))
        }
    }

    class Event(val type: EType, val tag: Any? = null) {
        enum class EType {
            History
        }
    }

    enum class ESocketMethod(val methodName: String) {
        Query("query"),
        Subscribe("subscribe"),
        Unsubscribe("unsubscribe"),
        History("history"),
        Update("update");

        /**
         * For example, History gives "order.history".
         */
        val method: String get() = "$SocketMethodPrefix.$methodName"

        companion object {
            /**
             * Scans every constant in order; a null input or no match returns null.
             */
            fun fromMethod(method: String?): ESocketMethod? {
                if (method == null) return null

                for (it in values()) {
                    if (it.method == method) return it
                }

                return null
            }
        }
    }
}
