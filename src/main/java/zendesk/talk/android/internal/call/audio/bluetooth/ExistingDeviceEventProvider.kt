/*
 * Turns an asynchronous headset profile proxy request into a flow that reports whether a headset
 * device is already connected. The adapter hands the proxy to a listener, which sends one event
 * into the callback flow. Closing the flow closes the proxy. The conflated buffer keeps only the
 * newest event when the collector is slow.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

internal class ExistingDeviceEventProvider (
    private val context: Context
) {

    fun get(bluetoothManager: BluetoothManager): Flow<BluetoothEvent> {
        return callbackFlow {
            var headset: BluetoothHeadset? = null

            val listener = object : BluetoothProfile.ServiceListener {
                @SuppressLint("MissingPermission")
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    // If the collector left before the proxy arrived, awaitClose has already run
                    // with no headset to close, so the late proxy is closed here instead.
                    if (isClosedForSend) {
                        bluetoothManager.adapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy)
                        return
                    }

                    headset = proxy as BluetoothHeadset

                    if (proxy.hasAnyConnectedDevice) {
                        val name = headset?.device?.name
                        trySend(BluetoothEvent.DeviceConnected(name))
                    } else {
                        trySend(BluetoothEvent.Unknown)
                    }
                }

                override fun onServiceDisconnected(profile: Int) {
                    headset = null
                }
            }

            bluetoothManager.adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET)

            awaitClose {
                // Closes the proxy captured in onServiceConnected, or passes null if none arrived
                // or the service has since disconnected.
                bluetoothManager.adapter.closeProfileProxy(BluetoothProfile.HEADSET, headset)
            }
        }.buffer(Channel.CONFLATED)
    }
}
