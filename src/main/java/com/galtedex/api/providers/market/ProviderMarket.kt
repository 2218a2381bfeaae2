/*
 * Keeps market data in a StorageMarket, loading the market list over REST and keeping it current
 * through a socket subscription. Loader requests the list when the provider is created, on each
 * socket reconnect and on retry; it writes successful responses to a local file and passes them to
 * storage. When storage reports that the list changed, Subscribe sends a subscribe request for
 * every known pair. Socket notifications with the method "state.update" reach storage through
 * Update. Companion functions expose one shared instance and re-send subscriptions, reloading the
 * list only when forced or when no pairs are stored yet.
 */
package com.galtedex.api.providers.market

import com.galtedex.App
import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.rest.RequestMarketsList
import com.galtedex.api.socket.ESocketState
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.market.MarketListResponse
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse
import d3.b.a.c
import g.g.a.a.a
import org.json.JSONArray
import java.util.concurrent.TimeUnit

class ProviderMarket : ProviderBase() {
    companion object {
        /**
         * Creating this instance builds a Loader, whose init block starts the first load.
         */
        val instance = ProviderMarket()

        fun storage(): IStorageMarket = instance.storage

        const val SocketMethodPrefix = "state"

        fun unsubscribe() {
            instance.unsubscribe.execute()
        }

        fun reloadMarket(market: String, forceLoad : Boolean = false) {
            instance.subscribe.execute(market)
            // A reload happens only when the caller forces it or no pairs are stored yet;
            // otherwise only the subscription is re-sent.
            if (forceLoad || storage().allPairs.isEmpty()) {
                instance.loader.load()
            }
        }

        fun reloadMarkets(forceLoad : Boolean = false) {
            instance.subscribe.execute()
            if (forceLoad || storage().allPairs.isEmpty()) {
                instance.loader.load()
            }
        }
    }

    /**
     * Declared before loader, because Loader's init starts a load whose result handling writes to
     * storage.
     */
    val storage = StorageMarket()
    private val loader = Loader()
    private val subscribe = Subscribe()
    private val unsubscribe = Unsubscribe()
    private val update = Update()

    override fun onSocketNotify(notify: MessageNotify) {
        super.onSocketNotify(notify)
        // fromMethod returns null for unknown or missing methods, and that case falls into the
        // empty branch.
        when (ESocketMethod.fromMethod(notify.method)) {
            ESocketMethod.Update -> update.execute(notify)
            else -> {}
        }
    }

    override fun onSocketResponse(response: MessageResponse): Boolean {
        super.onSocketResponse(response)
        // The response counts as handled only when requestPull yields a non-null value for its id.
        return requestPull(response.id) != null
    }

    override fun onSocketStateChanged(state: ESocketState) {
        when (state) {
            ESocketState.Connected -> loader.socketConnected()
            else -> {}
        }
    }

    enum class ESocketMethod(val methodName: String) {
        Query("query"),
        Subscribe("subscribe"),
        Unsubscribe("unsubscribe"),
        Update("update");

        /**
         * For example, Update gives "state.update".
         */
        val method get() = "$SocketMethodPrefix.$methodName"

        companion object {
            fun fromMethod(method: String?): ESocketMethod? {
                method ?: return null
                // Matching is exact, so an unprefixed "update" gives null.
                return values().find { it.method == method }
            }
        }
    }

    class Event(val type: EType, val tag: Any? = null) {
        enum class EType {
            OnLoadStart,
            OnLoadFinish
        }
    }

    inner class Loader {
        private var isUpdatedPerSession = false
        private val taskRetry = a(5000, Runnable { load() })
        private val requestMarketsList = object : RequestMarketsList() {
            override fun handleResult(response: BaseResponse<MarketListResponse>?): Boolean {
                // Sent before the result is checked, so every finished request, whether it failed
                // or not, follows its OnLoadStart.
                sendEvent(Event(ProviderMarket.Event.EType.OnLoadFinish))
                response?.let {
                    if (response.isSuccess) {
                        isUpdatedPerSession = true
                        // The raw response is saved before it is parsed, so the file keeps it even
                        // when parsing fails.
                        storage.fileLocal.writeToFile(response.response)
                        try {
                            readResponse(response.response)
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            storage.setMarketUpdated(false)
                        }
                    }
                }
                // Reached for a null or unsuccessful response. With data already stored, the retry
                // task gets a value of 30 seconds in milliseconds (30000); with nothing stored, it
                // is called with no argument.
                if (!storage.isEmpty()) {
                    taskRetry.b(TimeUnit.SECONDS.toMillis(30).toInt())
                } else {
                    taskRetry.b()
                }
                return true
            }
        }

        init {
            load()
        }

        fun load() {
            // A load that starts while a request is in progress is dropped, so requests never
            // overlap.
            if (requestMarketsList.isInProgress()) {
                return
            }

            taskRetry.a()

            sendEvent(Event(Event.EType.OnLoadStart))

            requestMarketsList.execute()
        }

        /**
         * Reads the file on a background thread. The callback passed to c.b applies the data only
         * while storage is still empty, so it never overwrites data that has already loaded.
         */
        fun readLocal() {
            Thread {
                try {
                    storage.fileLocal.readFromFile()?.let { response ->
                        c.b(App.getContext()) {
                            if (storage.isEmpty()) {
                                readResponse(response)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }.start()
        }

        fun readResponse(response: MarketListResponse) {
            try {
                // Subscribes only when updateList returns true.
                if(storage.updateList(response.marketList, response.advancedCurrenciesMap)) {
                    subscribe.execute()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun socketConnected() {
            load()
        }
    }

    inner class Subscribe {
        private val taskRetry = a(5000, Runnable { execute() })
        fun execute(market: String) {
            // Unlike execute(), a failed single-market request is not retried.
            if (!isConnected() || storage.allPairs.isEmpty()) {
                return
            }
            sendSocketRequest(ESocketMethod.Subscribe.method, JSONArray(mutableSetOf(market)))
        }

        fun execute() {
            taskRetry.a()

            if (!isConnected()) {
                return
            }

            val pairs = storage.allPairs
            if (pairs.isEmpty()) {
                return
            }

            val params = pairs.toMutableSet()
            // These two pairs are always included. The set drops duplicates, so pairs {"ETH_USDT",
            // "LTC_BTC"} give three entries.
            params.add("BTC_USDT")
            params.add("ETH_USDT")

            // A negative result from sendSocketRequest triggers the retry task.
            if (sendSocketRequest(ESocketMethod.Subscribe.method, JSONArray(params)) < 0) {
                taskRetry.b()
            }
        }
    }

    inner class Unsubscribe {
        fun execute() {
            // Sent without parameters.
            sendSocketRequest(ESocketMethod.Unsubscribe.method)
        }
    }

    inner class Update {
        fun execute(notify: MessageNotify) {
            storage.updateMarket(notify)
        }
    }
}
