/*
 * Keeps one shared deals-feed subscription over the socket and fills a deals store from its update
 * notifications. Callers go through the companion, which forwards to the Subscribe and Unsubscribe
 * helpers of the single instance. Those helpers share the remembered pair and the storage. A
 * subscribe request is sent only while connected, and a failed send is retried later. When the
 * socket becomes connected the remembered pair is subscribed again, so subscribing before a
 * connection still takes effect.
 */
package com.galtedex.api.providers.deals

import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.socket.ESocketState
import com.galtedex.models.trade.DealsData
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse

import common.utils.task.delayed.DelayedTask

import org.json.JSONArray

class ProviderDeals private constructor() : ProviderBase() {

    companion object {

        const val SocketMethodPrefix = "deals"

        val instance: ProviderDeals
            get() = Instance

        fun storage(): IStorageDeals = Instance.storage

        fun subscribe(pair: String) {
            Instance.subscribe.execute(pair);
        }

        fun unsubscribe() {
            Instance.unsubscribe.execute();
        }

        private val Instance: ProviderDeals = ProviderDeals()

    }

    /**
     * Each constant's wire name is the prefix joined by a dot, so Update becomes "deals.update".
     */
    enum class ESocketMethod(val methodName: String) {
        Query(methodName = "query"),
        Subscribe(methodName = "subscribe"),
        Unsubscribe(methodName = "unsubscribe"),
        Update(methodName = "update");

        val method: String
            get() = "$SocketMethodPrefix.$methodName"

        companion object {

            /**
             * Returns null for a null method or for one that matches no constant, and
             * onSocketNotify ignores both.
             */
            fun fromMethod(method: String?): ESocketMethod? {
                return method?.let { type ->
                    values().find { it.method == type }
                }
            }

        }

    }

    private inner class Subscribe {

        /**
         * An empty pair means no subscription, and then the retry and reconnect paths send
         * nothing.
         */
        var pair: String = ""

        // Retries the subscription for the current pair after 5 seconds
        private val taskRetry = DelayedTask(timeML = 5000, task = {
            execute()
        })

        fun cancel() {
            pair = ""
            taskRetry.cancel()
            storage.clear()
        }

        fun execute(pair: String = this.pair) {
            taskRetry.cancel()

            // Switching pairs first clears the old pair's deals from storage, so deals of two
            // pairs never mix.
            if (this.pair != pair) {
                cancel()
                this.pair = pair
            }

            if (isConnected() && pair.isNotEmpty()) {
                val params = JSONArray().apply {
                    put(pair)
                }

                sendSocketRequest(method = ESocketMethod.Subscribe.method, jsonArray = params).let {
                    // A negative result from sendSocketRequest counts as a failed send and
                    // schedules the retry, which calls execute again with the stored pair.
                    if (it < 0) {
                        taskRetry.start()
                    }
                }
            }
        }

    }

    private inner class Unsubscribe {

        fun execute() {
            // This also clears the pair, so a later reconnect does not subscribe again.
            subscribe.cancel()

            if (isConnected()) {
                sendSocketRequest(method = ESocketMethod.Unsubscribe.method)
            }
        }

    }

    private inner class Update {

        fun execute(notify: MessageNotify) {

            DealsData
                .create(notify)
                .deals
                .let { deals ->
                    storage.addDeals(deals)
                }
        }

    }

    private val storage: StorageDeals = StorageDeals()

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
            // Resubscribes the remembered pair after each connect or reconnect.
            ESocketState.Connected -> subscribe.execute()
            else -> {
            }
        }
    }

}
