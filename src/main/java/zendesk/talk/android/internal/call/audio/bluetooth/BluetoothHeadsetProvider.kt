/*
 * Wraps the asynchronous lookup of the headset profile proxy in a Flow. Requesting the proxy
 * registers a listener, the listener emits the proxy once the service connects, and cancelling the
 * flow closes the proxy. Conflation means a slow collector sees only the most recent value.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate

internal class BluetoothHeadsetProvider(private val context: Context) {

    fun get(bluetoothManager: BluetoothManager): Flow<BluetoothHeadset?> {
        return callbackFlow<BluetoothHeadset?> {
            // Holds the proxy across callbacks so onServiceDisconnected and awaitClose can reach
            // it; it stays null until the service connects.
            val headsetRef = ObjectRef<BluetoothHeadset>()

            val listener = object : BluetoothProfile.ServiceListener {
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                    if (isClosedForSend) {
                        // The flow is already closed, so release the proxy right away
                        bluetoothManager.adapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy)
                    } else {
                        headsetRef.element = proxy as BluetoothHeadset
                        trySend(headsetRef.element)
                    }
                }

                override fun onServiceDisconnected(profile: Int) {
                    // Re-sends the stored proxy rather than null, giving collectors a fresh
                    // emission to re-read its state; this is null if the service never connected.
                    trySend(headsetRef.element)
                }
            }

            bluetoothManager.adapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET)
            awaitClose {
                bluetoothManager.adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetRef.element)
            }
        }.conflate()
    }
}
