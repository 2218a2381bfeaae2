package com.galtedex.core.network.listener

import com.galtedex.util.receiver.ConnectivityReceiver

/** A screen told when the device goes offline or comes back online. */
interface NetworkStateListener : ConnectivityReceiver.ConnectivityReceiverListener
