/*
 * Loads the candle series for one pair and interval over the socket, then keeps it current. Query
 * sends the range request and remembers its parameters and request id. A matching response fills
 * StorageKline and starts Subscribe, and after that update notifications become Candles merged
 * into the series. When the socket reaches Connected, the last query runs again, so data reloads
 * after a reconnect. Unsubscribe clears the remembered pairs and the storage so nothing is resent.
 */
package com.galtedex.api.providers.kline

import android.util.Log
import com.galtedex.api.providers.ProviderBase
import com.galtedex.api.socket.ESocketState
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse
import core.market.chart.models.Candle
import g.g.a.a.a
import org.json.JSONArray

@Suppress("UNUSED")
class ProviderKline: ProviderBase() {

    companion object {
        const val SocketMethodPrefix = "kline"
        private val Instance = ProviderKline()
        val instance get() = Instance
        fun query(pair: String, intervalSec: Long, startTimeSec: Long) {
            Instance.query.execute(pair, intervalSec, startTimeSec)
        }
        fun unsubscribe() {
            Instance.unsubscribe.execute()
        }
        fun storage(): IStorageKline {
            return Instance.storage
        }
    }

    private val storage = StorageKline()
    private val query = Query()
    private val update = Update()
    private val subscribe = Subscribe()
    private val unsubscribe = Unsubscribe()

    override fun onSocketStateChanged(state: ESocketState) {
        super.onSocketStateChanged(state)
        when (state) {
            ESocketState.Connected -> query.execute()
            else -> {}
        }
    }

    override fun onSocketNotify(notify: MessageNotify) {
        super.onSocketNotify(notify)
        when (ESocketMethod.fromMethod(notify.method)) {
            ESocketMethod.Update -> update.execute(notify)
            else -> {}
        }
    }

    override fun onSocketResponse(response: MessageResponse): Boolean {
        super.onSocketResponse(response)
        // The method string found for the response id picks the handler. It returns false when
        // that string is no kline method and true for kline methods, and only query replies are
        // acted on.
        return when (ESocketMethod.fromMethod(requestPull(response.id))) {
            ESocketMethod.Query -> { query.onResult(response); true }
            null -> false
            else -> true
        }
    }

    enum class ESocketMethod(val methodName: String) {
        Query("query"), Subscribe("subscribe"), Unsubscribe("unsubscribe"), Update("update");
        /**
         * For example, Query gives "kline.query", and fromMethod matches incoming strings against
         * this full form.
         */
        val method get() = "$SocketMethodPrefix.$methodName"
        companion object {
            fun fromMethod(v: String?): ESocketMethod? {
                if (v != null)
                    values().forEach { if (it.method == v) return it }
                return null
            }
        }
    }

    inner class Query {
        // Repeats the last query after a delay.
        private val taskRetry = a(5000) { execute(pair, intervalSec, startTimeSec) }
        /**
         * With -1 or a stale id here, onResult ignores the reply, so an answer to an older or
         * cancelled query does not overwrite the series.
         */
        private var requestId = -1
        var pair = ""
        var intervalSec: Long = 0L
        var startTimeSec: Long = 0L

        fun cancel() {
            // An empty pair makes later execute calls, including the one on reconnect, send
            // nothing.
            pair = ""
            requestId = -1
            taskRetry.a()
        }

        /**
         * The defaults reuse the last values, and endTimeSec is the current time in seconds at
         * each call. So execute() after a reconnect asks for the same start up to now.
         */
        fun execute(pair: String = this.pair, intervalSec: Long = this.intervalSec,
                startTimeSec: Long = this.startTimeSec, endTimeSec: Long = System.currentTimeMillis()/1000) {
            this.pair = pair
            this.intervalSec = intervalSec
            this.startTimeSec = startTimeSec
            taskRetry.a()
            // Parameters are kept even when offline, so the Connected state can send them later.
            if (isConnected() && pair.isNotEmpty()) {
                // The array order is pair, start, end, interval. For example, ["X_Y", 1000, 4600,
                // 60] asks for 3600 seconds in 60-second candles.
                val jsonArr = JSONArray()
                jsonArr.put(pair)
                jsonArr.put(startTimeSec)
                jsonArr.put(endTimeSec)
                jsonArr.put(intervalSec)
                requestId = sendSocketRequest(ESocketMethod.Query.method, jsonArr)
                Log.e("KLINE", "requestId: $requestId, jsonArr: $jsonArr")
                // A negative id means the send failed, and only then is taskRetry passed to a.b.
                if (requestId < 0) {
                    a.b(taskRetry, 0, null, 3)
                }
            }
        }

        fun onResult(response: MessageResponse) {
            if (requestId == response.id) {
                (response.result as? ArrayList<ArrayList<Any>>)?.let { storage.setSeries(it) }
                subscribe.execute(pair, intervalSec)
            }
        }
    }

    inner class Subscribe {
        // Repeats the last subscription after a delay.
        private val taskRetry = a(5000) { execute(pair, intervalSec) }
        var pair = ""
        var intervalSec: Long = 0L
        fun cancel() {
            pair = ""
            taskRetry.a()
        }
        fun execute(pair: String, intervalSec: Long) {
            this.pair = pair
            this.intervalSec = intervalSec
            if (isConnected() && pair.isNotEmpty()) {
                val requestId = sendSocketRequest(ESocketMethod.Subscribe.method, JSONArray().apply {
                    put(pair)
                    put(intervalSec)
                })
                if (requestId < 0) {
                    a.b(taskRetry, 0, null, 3)
                }
            }
        }
    }

    inner class Unsubscribe {
        fun execute() {
            // Clearing both pairs first means the taskRetry repeats and the reconnect query send
            // nothing.
            query.cancel()
            subscribe.cancel()
            storage.clear()
            if (isConnected()) sendSocketRequest(ESocketMethod.Unsubscribe.method)
        }
    }

    inner class Update {
        fun execute(notify: MessageNotify) {
            // A null from Candle.create drops the notification; otherwise the storage merges the
            // candle.
            Candle.create(notify.params[0] as List<Any>)?.let { storage.updateSeries(it) }
        }
    }
}
