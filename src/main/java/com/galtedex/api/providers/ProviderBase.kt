/*
 * Shared plumbing for socket-backed providers: each request sent with a positive id has its method
 * name stored under that id, and a subclass pulls the name back when the matching response
 * arrives. The table is cleared whenever the socket reports Connected.
 */
package com.galtedex.api.providers

import com.galtedex.App
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.ISocketListener
import com.galtedex.api.socket.SocketController
import com.galtedex.models.websocket.MessageNotify
import com.galtedex.models.websocket.MessageResponse
import org.greenrobot.eventbus.EventBus as c
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

open class ProviderBase : ISocketListener {

    private val requests = ConcurrentHashMap<Int, String>()

    // ISocketListener Interface
    override fun onSocketNotify(notify: MessageNotify) = super.onSocketNotify(notify)
    override fun onSocketResponse(response: MessageResponse): Boolean {
        return super.onSocketResponse(response)
    }

    override fun onSocketStateChanged(state: ESocketState) {
        super.onSocketStateChanged(state)

        // Ids from before a reconnect no longer match any response.
        if (state == ESocketState.Connected)
            requests.clear()
    }

    // Own methods
    fun isAuthorized() = App.instance().isAuthorized()
    fun isConnected() = SocketController.getState() == ESocketState.Connected
    /**
     * Removes as it reads, so an id matches only one response; returns null when the id was never
     * stored or was already pulled.
     */
    fun requestPull(id: Int) = requests.remove(id)

    fun sendEvent(event: Any) {
        c.getDefault().post(event)
    }

    fun sendSocketRequest(method: String, jsonArray: JSONArray = JSONArray()): Int {
        val id = SocketController.sendRequest(method, jsonArray)
        // only successfully sent requests are remembered for matching the response
        if (id > 0)
            requests[id] = method
        return id
    }

    companion object {
        const val DefDelayRetryMS = 5 * 1000
    }
}
