package zendesk.conversationkit.android.internal.faye

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.internal.rest.MessageDto
import zendesk.logger.Logger

/**
 * The realtime connection: a Bayeux (Faye) session over a web socket. It shakes hands, subscribes
 * to the user's channel, and hands each "message" event on it to [onMessage].
 */
internal class SunCoFayeClient(
    private val okHttpClient: OkHttpClient,
    private val url: String,
    private val channel: String,
    private val onMessage: (conversationId: String, message: MessageDto) -> Unit,
    private val onStatus: (ConnectionStatus) -> Unit,
) {
    private val gson = Gson()
    private var socket: WebSocket? = null
    private var clientId: String? = null
    private var nextId = 0

    fun connect() {
        if (socket != null) return
        onStatus(ConnectionStatus.CONNECTING_REALTIME)
        socket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    fun disconnect() {
        clientId?.let { send(mapOf("channel" to "/meta/disconnect", "clientId" to it)) }
        socket?.close(1000, null)
        socket = null
        clientId = null
        onStatus(ConnectionStatus.DISCONNECTED)
    }

    private fun send(message: Map<String, Any>) {
        socket?.send(gson.toJson(listOf(message + ("id" to (++nextId).toString()))))
    }

    private fun handle(element: JsonObject) {
        when (val name = element.get("channel")?.asString) {
            "/meta/handshake" -> if (element.get("successful")?.asBoolean == true) {
                val id = element.get("clientId").asString
                clientId = id
                send(mapOf("channel" to "/meta/subscribe", "clientId" to id, "subscription" to channel))
                send(mapOf("channel" to "/meta/connect", "clientId" to id, "connectionType" to "websocket"))
            }
            "/meta/subscribe" -> if (element.get("successful")?.asBoolean == true) {
                onStatus(ConnectionStatus.CONNECTED_REALTIME)
            }
            channel -> {
                val data = element.getAsJsonObject("data") ?: return
                if (data.get("type")?.asString == "message") {
                    val conversationId = data.getAsJsonObject("conversation")?.get("id")?.asString ?: return
                    onMessage(conversationId, gson.fromJson(data.getAsJsonObject("message"), MessageDto::class.java))
                }
            }
            else -> Logger.d(LOG_TAG, "Ignored realtime message on $name")
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            send(
                mapOf(
                    "channel" to "/meta/handshake",
                    "version" to "1.0",
                    "supportedConnectionTypes" to listOf("websocket"),
                ),
            )
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val parsed = JsonParser.parseString(text)
            val elements = if (parsed.isJsonArray) parsed.asJsonArray else JsonArray().apply { add(parsed) }
            elements.filter { it.isJsonObject }.forEach { handle(it.asJsonObject) }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger.e(LOG_TAG, "Realtime connection failed", t)
            socket = null
            onStatus(ConnectionStatus.DISCONNECTED)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            onStatus(ConnectionStatus.DISCONNECTED)
        }
    }

    private companion object {
        const val LOG_TAG = "SunCoFayeClient"
    }
}
