/*
 * Maps headset connection-state and audio-state broadcasts, received through one flow, into
 * BluetoothEvent values that carry the name of the device in the intent. Both actions put their
 * state in the same extra, so their constants are matched in a single when. A state matching none
 * of them is logged as an error and becomes Unknown.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Parcelable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import zendesk.talk.android.internal.logger.logError
import zendesk.talk.android.internal.utils.FlowBroadcastReceiver

internal class DeviceStateChangesEventProvider(private val flowBroadcastReceiver: FlowBroadcastReceiver) {

    /**
     * Suppresses the permission lint for reading device names, which needs a Bluetooth permission
     * this class does not check.
     */
    @SuppressLint("MissingPermission")
    fun get(): Flow<BluetoothEvent> {
        return flowBroadcastReceiver
            .get(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
            .map { intent ->
                when (getBluetoothState(intent)) {
                    BluetoothProfile.STATE_CONNECTING -> BluetoothEvent.DeviceConnecting(getBluetoothDevice(intent).name)
                    BluetoothProfile.STATE_CONNECTED -> BluetoothEvent.DeviceConnected(getBluetoothDevice(intent).name)
                    BluetoothProfile.STATE_DISCONNECTING -> BluetoothEvent.DeviceDisconnecting(getBluetoothDevice(intent).name)
                    BluetoothProfile.STATE_DISCONNECTED -> BluetoothEvent.DeviceDisconnected(getBluetoothDevice(intent).name)
                    BluetoothHeadset.STATE_AUDIO_DISCONNECTED -> BluetoothEvent.AudioDisconnected(getBluetoothDevice(intent).name)
                    BluetoothHeadset.STATE_AUDIO_CONNECTING -> BluetoothEvent.AudioConnecting(getBluetoothDevice(intent).name)
                    BluetoothHeadset.STATE_AUDIO_CONNECTED -> BluetoothEvent.AudioConnected(getBluetoothDevice(intent).name)
                    else -> {
                        logError("Not recognized bluetooth event ${getBluetoothState(intent)}")
                        BluetoothEvent.Unknown
                    }
                }
            }
    }

    /**
     * A missing state extra defaults to STATE_DISCONNECTED, so such an intent is reported as
     * DeviceDisconnected.
     */
    private fun getBluetoothState(intent: Intent) = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)

    /**
     * The non-null assertion means an intent without EXTRA_DEVICE throws a NullPointerException
     * inside map.
     */
    private fun getBluetoothDevice(intent: Intent) = intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE)!! as BluetoothDevice
}
