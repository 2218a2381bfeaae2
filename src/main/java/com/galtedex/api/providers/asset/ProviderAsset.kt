/*
 * Drives the asset wallet feed over the socket. After an AuthSuccess event, Query requests all
 * trade wallets; a successful response fills the storage and triggers Subscribe with the known
 * currencies, and later update notifications are written straight into the storage. Responses are
 * routed by pulling the method name stored for their id in ProviderBase. Query and Subscribe each
 * own a retry timer built with DefDelayRetryMS, and clear() cancels both, empties storage and
 * sends an unsubscribe. A single shared instance is created in the companion object.
 */
package com.galtedex.api.providers.asset

import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.providers.server.ProviderServer
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse
import org.greenrobot.eventbus.EventBus as c
import org.greenrobot.eventbus.Subscribe as m
import shared.tasks.retry.timer.TaskRetry
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

class ProviderAsset : ProviderBase() {

    private val storage = StorageAsset()
    private val query = Query()
    private val subscribe = Subscribe()
    private val update = Update()

    /**
     * Registration runs once in the constructor, and only the companion's single instance is
     * built, so onEvent receives each posted ProviderServer.Event.
     */
    init {
        c.getDefault().register(this)
    }

    private fun clear() {
        query.apply { cancel() }
        subscribe.apply { cancel() }
        storage.clear()
        sendSocketRequest(ESocketMethod.Unsubscribe.getMethod())
    }

    // -- Events -- START
    @m(threadMode = ThreadMode.POSTING)
    fun onEvent(model: ProviderServer.Event) {
        when (model.type) {
            ProviderServer.Event.EType.AuthSuccess -> {
                query.execute()
                // Main wallets are reloaded only when empty, so repeated authorizations do not
                // refetch them.
                if (storage.getWalletMain().isEmpty())
                    storage.getWalletMain().reload()
            }
            else -> {}
        }
    }
    // -- Events -- END

    // ISocketListener Interface
    override fun onSocketNotify(notify: MessageNotify) {
        super.onSocketNotify(notify)
        when (ESocketMethod.fromMethod(notify.method)) {
            ESocketMethod.Update -> {
                update.execute(notify)
            }
            else -> {}
        }
    }

    override fun onSocketResponse(response: MessageResponse): Boolean {
        super.onSocketResponse(response)

        // Unknown or already pulled ids, and names without the asset prefix, give null and return
        // false; true is returned once the id belonged to one of this provider's methods.
        val method = ESocketMethod.fromMethod(requestPull(response.id)) ?: return false
        when (method) {
            ESocketMethod.Query -> {
                query.onResult(response)
            }
            else -> {}
        }

        return true
    }

    // query; when success - subscribe
    inner class Query {
        private val taskRetry = TaskRetry(DefDelayRetryMS) { execute() }

        fun cancel() {
            taskRetry.cancel()
        }

        fun execute() {
            // Cancelling first keeps a single pending retry when execute is called both from
            // outside and by the timer.
            taskRetry.cancel()
            if (!(isConnected() && isAuthorized()))
                return
            // The timer is armed right after a send and cancelled on success in onResult, so it
            // covers a lost or failed response.
            if (sendSocketRequest(ESocketMethod.Query.getMethod()) > 0)
                taskRetry.start()
        }

        fun onResult(response: MessageResponse) {
            if (response.error == null) {
                taskRetry.cancel()
                // The result is cast to ticker mapped to field map, the shape createModel reads.
                storage.getWalletTrade().updateWallets(response.result as Map<String, Map<String, String>>)
                subscribe.execute()
            } else
                taskRetry.start()
        }
    }

    inner class Subscribe {
        private val taskRetry = TaskRetry(DefDelayRetryMS) { execute() }

        fun cancel() {
            taskRetry.cancel()
        }

        fun execute() {
            taskRetry.cancel()
            if (!(isConnected() && isAuthorized()))
                return
            // Currencies come from wallets stored by the Query result, so calling this before a
            // query succeeds sends nothing.
            val array = storage.getWalletTrade().getAllCurrencies()
            if (array.isNotEmpty())
                if (sendSocketRequest(ESocketMethod.Subscribe.getMethod(), JSONArray(array)) < 0)
                    taskRetry.start()
        }
    }

    inner class Update {
        fun execute(notify: MessageNotify) {
            storage.getWalletTrade().updateWallets(notify.params as List<Map<String, Map<String, String>>>)
        }
    }

    enum class ESocketMethod(val methodName: String) {
        Query("query"),
        Subscribe("subscribe"),
        Unsubscribe("unsubscribe"),
        Update("update"),
        History("history");

        /**
         * Example: Query gives "asset.query".
         */
        fun getMethod() =
                "${SocketMethodPrefix}.$methodName"

        companion object {
            /**
             * Linear scan comparing full prefixed names, so a bare "query" or a null id gives
             * null.
             */
            fun fromMethod(id: String?): ESocketMethod? {
                id?.let {
                    for (value in values()) {
                        if (value.getMethod() == it) {
                            return value
                        }
                    }
                }
                return null
            }
        }
    }

    companion object {
        // Static
        const val SocketMethodPrefix = "asset"

        private val Instance = ProviderAsset()

        fun clear() {
            getInstance().clear()
        }

        fun getInstance() =
            Instance

        fun storage(): IStorageAsset =
            getInstance().storage
    }
}
