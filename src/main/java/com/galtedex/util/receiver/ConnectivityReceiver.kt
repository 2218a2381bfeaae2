/*
 * onReceive works out the current state and pushes it to the static listener list. Every listener
 * in the process therefore hears each broadcast, whichever receiver instance took it, and a
 * listener stays until it is removed from listeners.
 */
package com.galtedex.util.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hears the system's connectivity changes and tells every registered listener whether the device
 * is now connected.
 */
class ConnectivityReceiver : BroadcastReceiver() {

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        notifyListeners(isConnected(context))
    }

    companion object {
        /**
         * Copy-on-write, so a listener may remove itself during notifyListeners; the loop runs
         * over the list as it stood when the loop began.
         */
        @JvmField
        val listeners: MutableList<ConnectivityReceiverListener> = CopyOnWriteArrayList()

        @JvmStatic
        fun isConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            @Suppress("DEPRECATION")
            return manager?.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun notifyListeners(isConnected: Boolean) {
            listeners.forEach { it.onNetworkConnectionChanged(isConnected) }
        }
    }
}
