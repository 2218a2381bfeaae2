/*
 * Speaks Bayeux over an OkHttp web socket for one channel. connect opens the socket, the listener
 * sends the handshake when it opens, and handle answers each reply in turn: a handshake with a
 * subscribe and the first connect, and each connect with the next. Incoming frames are parsed with
 * kotlinx.serialization, and outgoing ones are written with Gson as a one-element JSON array.
 * Every state change is synchronized on the client and checked against the current socket, so
 * callbacks from a replaced or closed socket are ignored, and invalidate makes the client refuse
 * to connect again.
 */
package zendesk.conversationkit.android.internal.faye

import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import zendesk.conversationkit.android.ConnectionStatus
import zendesk.conversationkit.android.internal.rest.MessageDto
import zendesk.faye.internal.BayeuxResponse
import zendesk.faye.internal.ConnectRequest
import zendesk.faye.internal.DisconnectRequest
import zendesk.faye.internal.SubscribeRequest
import zendesk.logger.Logger

/**
 * The realtime connection: a Bayeux (Faye) session over a web socket. It shakes hands, subscribes
 * to the user's channel, keeps a `/meta/connect` open (each reply is followed by the next one), and
 * hands each "message" event on the channel to [onMessage]. A socket closed or failed is reported
 * as DISCONNECTED in [connectionStatus]; connecting again is the caller's choice.
 */
internal class SunCoFayeClient(
    private val okHttpClient: OkHttpClient,
    private val url: String,
    private val channel: String,
    private val onMessage: (conversationId: String, message: MessageDto) -> Unit,
) {
    private val gson = Gson()
    private val _connectionStatus = MutableStateFlow(ConnectionStatus.DISCONNECTED)

    /** DISCONNECTED, CONNECTING_REALTIME from [connect] on, CONNECTED_REALTIME once the subscription is confirmed. */
    val connectionStatus: StateFlow<ConnectionStatus> = _connectionStatus
    /**
     * The live socket, or null when there is none; callbacks compare against it by identity to
     * drop stale sockets.
     */
    private var socket: WebSocket? = null
    /**
     * Set from the server's handshake reply and cleared on close; the disconnect request is sent
     * only while it is set.
     */
    private var clientId: String? = null
    /**
     * Ids keep counting for the client's whole life and are not reset on reconnect.
     */
    private var nextId = 0
    /**
     * Once set, this is never cleared, so connect returns early for the rest of the client's life.
     */
    private var invalidated = false

    @Synchronized
    fun connect() {
        // Repeated connects while a socket exists do nothing, and after invalidate no socket is
        // opened.
        if (socket != null || invalidated) return
        _connectionStatus.value = ConnectionStatus.CONNECTING_REALTIME
        // newWebSocket returns at once; the handshake is sent later, in Listener.onOpen.
        socket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), Listener())
    }

    @Synchronized
    fun disconnect() {
        val current = socket ?: return
        // The disconnect request goes out only after a handshake has given a clientId; before that
        // the socket is simply closed.
        clientId?.let { send(DisconnectRequest(META_DISCONNECT, it, id = nextId())) }
        // 1000 is the web socket protocol's normal-closure code.
        current.close(1000, null)
        // closed runs directly instead of waiting for onClosed, so the status is DISCONNECTED on
        // return; the later onClosed finds the socket already cleared and does nothing.
        closed(current)
    }

    /** Ends the session for good when its [zendesk.conversationkit.android.internal.RuntimeConnectionManager] is done: a connect still on its way opens nothing. */
    @Synchronized
    fun invalidate() {
        // The flag is set before disconnecting, so the early return in connect holds from this
        // point on.
        invalidated = true
        disconnect()
    }

    @Synchronized
    private fun closed(webSocket: WebSocket) {
        // A callback from an older socket that arrives after a reconnect must not clear the new
        // socket or its status.
        if (webSocket !== socket) return
        socket = null
        clientId = null
        _connectionStatus.value = ConnectionStatus.DISCONNECTED
    }

    /**
     * The counter is incremented first, so the first id is "1", then "2".
     */
    private fun nextId() = (++nextId).toString()

    private fun send(message: Any) {
        // With no socket the message is dropped without an error.
        socket?.send(gson.toJson(listOf(message)))
    }

    private fun connectRequest(clientId: String) = ConnectRequest(META_CONNECT, clientId, CONNECTION_TYPE, id = nextId())

    @Synchronized
    private fun handle(webSocket: WebSocket, response: BayeuxResponse) {
        if (webSocket !== socket) return
        when (response.channel) {
            META_HANDSHAKE -> if (response.successful) {
                // A successful handshake with no clientId is dropped, and nothing further is sent.
                val id = response.clientId ?: return
                clientId = id
                // The subscribe and the first connect are sent together with the new clientId; in
                // a client's first session they get ids 1 and 2.
                send(SubscribeRequest(META_SUBSCRIBE, id, channel, id = nextId()))
                send(connectRequest(id))
            }
            // Only a successful subscribe reply moves the status to CONNECTED_REALTIME; an
            // unsuccessful one leaves it as it was.
            META_SUBSCRIBE -> if (response.successful) _connectionStatus.value = ConnectionStatus.CONNECTED_REALTIME
            // The server holds each connect until it has something to say; the next one follows its reply.
            META_CONNECT -> if (response.successful) clientId?.let { send(connectRequest(it)) }
            // A reply on the user's channel, the string given to the constructor, is an event
            // rather than a meta reply.
            channel -> {
                val data = response.data ?: return
                // Only events whose type is "message" are passed on; any other event on the
                // channel is dropped.
                if (data.string("type") == "message") {
                    // An event with no conversation object or id is skipped.
                    val conversationId = (data["conversation"] as? JsonObject)?.string("id") ?: return
                    // The message's JSON is parsed again by Gson into a MessageDto, so its keys
                    // must match the DTO's field names.
                    onMessage(conversationId, gson.fromJson(data["message"].toString(), MessageDto::class.java))
                }
            }
            else -> Logger.d(LOG_TAG, "Ignored realtime message on ${response.channel}")
        }
    }

    /**
     * A missing key, or a value that is not a primitive, gives null.
     */
    private fun JsonObject.string(key: String) = (get(key) as? JsonPrimitive)?.contentOrNull

    /**
     * A missing or non-boolean successful counts as false, so such replies take none of the
     * success branches.
     */
    private fun JsonObject.toResponse() = BayeuxResponse(
        channel = string("channel"),
        successful = (get("successful") as? JsonPrimitive)?.booleanOrNull ?: false,
        clientId = string("clientId"),
        subscription = string("subscription"),
        data = get("data") as? JsonObject,
    )

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // The handshake goes out as soon as the socket opens and offers only the websocket
            // connection type.
            webSocket.send(
                gson.toJson(
                    listOf(
                        mapOf(
                            "channel" to META_HANDSHAKE,
                            "version" to "1.0",
                            "supportedConnectionTypes" to listOf(CONNECTION_TYPE),
                        ),
                    ),
                ),
            )
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val parsed = Json.parseToJsonElement(text)
            // The server may send an array of messages or one object; a single object is wrapped
            // so both take the same path, and elements that are not objects are skipped.
            val elements = parsed as? JsonArray ?: JsonArray(listOf(parsed))
            elements.filterIsInstance<JsonObject>().forEach { handle(webSocket, it.toResponse()) }
        }

        /** The server closes: the close is answered, and reported. */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Answering with 1000 completes the close handshake, and calling closed now changes
            // the status before onClosed arrives.
            webSocket.close(1000, null)
            closed(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed(webSocket)

        // A failure is logged and treated like a close; nothing reconnects from here.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Logger.e(LOG_TAG, "Realtime connection failed", t)
            closed(webSocket)
        }
    }

    private companion object {
        const val LOG_TAG = "SunCoFayeClient"
        const val META_HANDSHAKE = "/meta/handshake"
        const val META_SUBSCRIBE = "/meta/subscribe"
        const val META_CONNECT = "/meta/connect"
        const val META_DISCONNECT = "/meta/disconnect"
        const val CONNECTION_TYPE = "websocket"
    }
}
