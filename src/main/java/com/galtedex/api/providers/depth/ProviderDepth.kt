/*
 * Keeps one shared order-depth subscription over the socket and feeds its update notifications
 * into a depth store. The companion forwards to the single instance's Subscribe and Unsubscribe
 * helpers, which share the remembered pair, limit and interval. Requests go out only while
 * connected. A failed send is retried with the same parameters, and reaching the connected state
 * resubscribes with whatever was last stored. Each update notification becomes a DepthModel that
 * is handed to storage.
 */
package com.galtedex.api.providers.depth

import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.socket.ESocketState
import com.galtedex.models.order.Depth
import com.galtedex.models.order.DepthModel
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse

import common.utils.task.delayed.DelayedTask

import org.json.JSONArray

class ProviderDepth private constructor() : ProviderBase() {

    companion object {

        const val SocketMethodPrefix = "depth"

        val instance: ProviderDepth
            get() = Instance

        /**
         * Empties the stored depth without sending anything or forgetting the subscription, so the
         * next update refills it.
         */
        fun clear() {
            instance.storage.clear()
        }

        fun storage(): IStorageDepth = Instance.storage

        fun subscribe(pair: String, limit: Int, interval: String) {
            instance.subscribe.execute(pair, limit, interval);
        }

        fun unsubscribe() {
            instance.unsubscribe.execute();
        }

        private val Instance: ProviderDepth = ProviderDepth()

    }

    enum class ESocketMethod(val methodName: String) {
        Query(methodName = "query"),
        Subscribe(methodName = "subscribe"),
        Unsubscribe(methodName = "unsubscribe"),
        Update(methodName = "update");

        val method: String
            get() = "$SocketMethodPrefix.$methodName"

        companion object {

            fun fromMethod(method: String?): ESocketMethod? {
                return method?.let { type ->
                    values().find { it.method == type }
                }
            }

        }

    }

    private inner class Subscribe {

        var pair: String = ""

        var limit: Int = 0

        var interval: String = "0"

        // Retries the subscription with the current parameters after 5 seconds
        private val taskRetry = DelayedTask(timeML = 5000, task = {
            execute(pair = pair, limit = limit, interval = interval)
        })

        /**
         * Unlike Unsubscribe, this leaves storage untouched and keeps limit and interval, so only
         * the pair decides whether anything is sent later.
         */
        fun cancel() {
            pair = ""

            taskRetry.cancel()
        }

        fun execute(
            pair: String = this.pair,
            limit: Int = this.limit,
            interval: String = this.interval
        ) {
            // Stores the arguments so the retry and reconnect paths reuse them, and a call with no
            // arguments keeps the current values.
            if ((pair != this.pair) || (limit != this.limit) || (interval != this.interval)) {
                this.pair = pair
                this.limit = limit
                this.interval = interval
            }

            if (isConnected() && pair.isNotEmpty()) {
                // The request parameters are positional: pair, then limit, then interval. For
                // example, pair "P" with limit 20 and interval "0" sends ["P", 20, "0"].
                val params = JSONArray().apply {
                    put(pair)
                    put(limit)
                    put(interval)
                }

                sendSocketRequest(method = ESocketMethod.Subscribe.method, jsonArray = params).let {
                    // A negative result from sendSocketRequest counts as a failed send and starts
                    // the retry.
                    if (it < 0) {
                        taskRetry.start()
                    }
                }
            }
        }

    }

    private inner class Unsubscribe {

        fun execute() {
            subscribe.cancel()

            // Storage is cleared here because cancel() does not clear it.
            storage.clear()

            if (isConnected()) {
                sendSocketRequest(method = ESocketMethod.Unsubscribe.method)
            }
        }

    }


    private inner class Update {

        fun execute(notify: MessageNotify) {

            // Expects params to hold a Boolean at index 0 and a map of string keys to Depth lists
            // at index 1. Fewer entries or a non-Boolean first entry throw.
            val depth = DepthModel(
                isChanged = notify.params[0] as Boolean,
                data = notify.params[1] as Map<String, ArrayList<Depth>>
            )

            storage.updateDepths(depth)
        }

    }

    private val storage: StorageDepth = StorageDepth()

    private val subscribe: Subscribe = Subscribe()

    private val unsubscribe: Unsubscribe = Unsubscribe()

    private val update: Update = Update()

    override fun onSocketNotify(notify: MessageNotify) {
        super.onSocketNotify(notify)

        when (ESocketMethod.fromMethod(notify.method)) {

            ESocketMethod.Update -> update.execute(notify = notify)

            else -> {
            }

        }
    }

    override fun onSocketResponse(response: MessageResponse): Boolean {
        super.onSocketResponse(response)

        return requestPull(id = response.id) != null
    }

    override fun onSocketStateChanged(state: ESocketState) {
        super.onSocketStateChanged(state)

        when (state) {
            // After each connect or reconnect this resends the stored parameters. After an
            // unsubscribe the pair is empty, so nothing is sent.
            ESocketState.Connected -> subscribe.execute()
            else -> {
            }
        }
    }

}
