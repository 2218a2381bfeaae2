package app.core.ui.screens.network

import com.galtedex.util.receiver.ConnectivityReceiver

/** A screen told when the network comes (true) or goes, while its presenter has it in [ConnectivityReceiver.listeners]. */
interface NetworkConnectionListener : ConnectivityReceiver.ConnectivityReceiverListener
