/*
 * Extension properties that summarise a headset proxy's connected devices as one BluetoothDevice
 * or as yes/no flags. Each of them turns a SecurityException from reading the proxy into null or
 * false.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothHeadset

public val BluetoothHeadset.device: BluetoothDevice?
    get() = try {
        when {
            connectedDevices.size == 1 -> connectedDevices.first().run {
                BluetoothDevice(name = name, isConnected = isAudioConnected(this))
            }
            // With several devices connected, only the first one carrying audio is reported, so it
            // is marked connected. If none is carrying audio, the result is null.
            connectedDevices.size > 1 -> connectedDevices.firstOrNull { isAudioConnected(it) }?.run {
                BluetoothDevice(name = name, isConnected = true)
            }
            else -> null
        }
    } catch (e: SecurityException) {
        null
    }

public val BluetoothHeadset?.hasActiveDevice: Boolean
    get() {
        if (this == null) return false
        try {
            return connectedDevices.any { isAudioConnected(it) }
        } catch (e: SecurityException) {
            return false
        }
    }

public val BluetoothHeadset?.hasAnyConnectedDevice: Boolean
    get() {
        try {
            return this?.connectedDevices?.isNotEmpty() == true
        } catch (e: SecurityException) {
            return false
        }
    }
