/*
 * Drives the socket for the splash. init starts it unless it is already connected, and the
 * connectivity listener restarts it when the network returns while it is not connected. The bus
 * event flips dataLoaded to true. onCleared detaches the model from the bus and from the
 * connectivity listeners.
 */
package app.core.ui.auth.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.SocketController
import com.galtedex.util.receiver.ConnectivityReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * What the splash waits for besides its own checks: the exchange's socket. It connects the socket
 * and reports [dataLoaded] once the socket says it is connected; a connection that comes back
 * while it is down reconnects it. The splash registers it on the event bus.
 */
class SplashViewModel : ViewModel() {

    private val loaded = MutableLiveData<Boolean>()

    fun dataLoaded(): LiveData<Boolean> = loaded

    val connectivityListener = object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            // Losing the network does nothing here; only a returning connection acts.
            if (isConnected && SocketController.getState() != ESocketState.Connected) {
                SocketController.restart()
            }
        }
    }

    init {
        // A socket that is already connected is left running and not restarted.
        if (SocketController.getState() != ESocketState.Connected) {
            SocketController.start()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSocketEvent(event: SocketController.Event) {
        // Only the first connect is reported; later reconnects post nothing.
        if (event.type == SocketController.Event.EType.OnSocketConnected && loaded.value != true) {
            loaded.value = true
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        ConnectivityReceiver.listeners.remove(connectivityListener)
    }
}
