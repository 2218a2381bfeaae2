/*
 * Drives the main screen from its lifecycle. start registers a connectivity listener and starts
 * the socket unless it is connected. stop unregisters the listener, and onDestroy unregisters it
 * again and drops the view. The listener restarts a socket that is not connected when the network
 * returns, and it shows a coloured bar on every change. The ViewCallbacks calls are skipped when
 * the view does not implement that interface.
 */
package app.ui.main

import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.SocketController
import com.galtedex.util.receiver.ConnectivityReceiver
import core.app.domain.AppMode

/**
 * The main screen's presenter. The main screen is the exchange mode, so it marks that mode as
 * active; while the screen is visible it keeps the exchange's socket connected, tells it when the
 * connection goes (red bar) or comes back (green bar), and whether it is covered by another screen.
 */
class MainPresenterImpl : MainPresenter {

    /** What the presenter tells the screen besides [MainView]. */
    interface ViewCallbacks {
        /** Whether another screen covers the main screen (no message bars then). */
        fun setForeground(foreground: Boolean)

        /** The presenter let go of the screen. */
        fun onCleared()
    }

    /**
     * Null before attachView and after onDestroy. Every use is null-safe, so calls in those
     * windows leave the screen alone.
     */
    private var view: MainView? = null

    private val connectivityListener = object : ConnectivityReceiver.ConnectivityReceiverListener {
        override fun onNetworkConnectionChanged(isConnected: Boolean) {
            // Restarts only when the network is back and the socket is not already connected, so a
            // connected socket is left running.
            if (isConnected && SocketController.getState() != ESocketState.Connected) {
                SocketController.restart()
            }
            view?.showSnackbar(if (isConnected) R.layout.custom_snackbar_green else R.layout.custom_snackbar_red)
        }
    }

    override fun initialize() {
        App.getAppState().currentActiveMode = AppMode.ConnectionTracker()
    }

    override fun attachView(view: MainView) {
        this.view = view
    }

    override fun start() {
        (view as? ViewCallbacks)?.setForeground(false)
        view?.updateTabTitles()
        // The contains check keeps repeated start calls from registering the same listener twice.
        if (!ConnectivityReceiver.listeners.contains(connectivityListener)) {
            ConnectivityReceiver.listeners.add(connectivityListener)
        }
        if (SocketController.getState() != ESocketState.Connected) {
            SocketController.start()
        }
    }

    override fun stop() {
        (view as? ViewCallbacks)?.setForeground(true)
        ConnectivityReceiver.listeners.remove(connectivityListener)
    }

    override fun onDestroy() {
        // Removed again in case onDestroy arrives without a stop before it.
        ConnectivityReceiver.listeners.remove(connectivityListener)
        (view as? ViewCallbacks)?.onCleared()
        view = null
    }
}
