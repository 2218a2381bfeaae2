/*
 * One stream of headset events that BluetoothDeviceManager folds into its current device. Every
 * event except BluetoothShutdown and Unknown carries a nullable name.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

/** What happens to bluetooth headsets, as the system reports it; [name] is the device's. */
internal sealed class BluetoothEvent {
    data class DeviceConnecting(val name: String?) : BluetoothEvent()
    data class DeviceConnected(val name: String?) : BluetoothEvent()
    data class DeviceDisconnecting(val name: String?) : BluetoothEvent()
    data class DeviceDisconnected(val name: String?) : BluetoothEvent()
    data class AudioConnecting(val name: String?) : BluetoothEvent()
    data class AudioConnected(val name: String?) : BluetoothEvent()
    data class AudioDisconnected(val name: String?) : BluetoothEvent()

    /** The bluetooth adapter was turned off: every headset is gone. */
    object BluetoothShutdown : BluetoothEvent()

    /**
     * Anything else the system reports. It is handled like the -ing events, leaving the headset as
     * it was.
     */
    object Unknown : BluetoothEvent()
}
