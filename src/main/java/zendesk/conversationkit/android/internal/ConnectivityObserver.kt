/*
 * Turns Android's default-network callbacks into a StateFlow of ConnectionStatus, which
 * DefaultConversationKit gives to each RuntimeConnectionManager. connect seeds the flow from the
 * active network and registers one callback, and disconnect unregisters it, leaving the last value
 * in the flow. Both methods are synchronized on the observer, so they never run together on the
 * callback field.
 */
package zendesk.conversationkit.android.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import zendesk.conversationkit.android.ConnectionStatus

/**
 * The device's network as a [ConnectionStatus]: CONNECTED while it has a default network, else
 * DISCONNECTED. It follows the network between [connect] and [disconnect].
 */
internal class ConnectivityObserver(context: Context) {
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val _connectionState = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    val connectionState: StateFlow<ConnectionStatus> = _connectionState
    private var callback: ConnectivityManager.NetworkCallback? = null

    @Synchronized
    fun connect() {
        // A second connect while a callback is registered does nothing, so the callback is never
        // registered twice.
        if (callback != null) return
        // Seeding the flow first gives it the current state at once; without this it would stay
        // DISCONNECTED until the first callback arrives.
        _connectionState.value = if (connectivityManager.activeNetwork != null) ConnectionStatus.CONNECTED else ConnectionStatus.DISCONNECTED
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                _connectionState.value = ConnectionStatus.CONNECTED
            }

            override fun onLost(network: Network) {
                _connectionState.value = ConnectionStatus.DISCONNECTED
            }
        }.also { connectivityManager.registerDefaultNetworkCallback(it) }
    }

    @Synchronized
    fun disconnect() {
        callback?.let { connectivityManager.unregisterNetworkCallback(it) }
        callback = null
    }
}
