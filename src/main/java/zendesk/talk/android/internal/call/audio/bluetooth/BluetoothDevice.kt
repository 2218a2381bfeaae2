package zendesk.talk.android.internal.call.audio.bluetooth

/** A connected bluetooth headset: its [name], and whether call audio goes to it ([isConnected], SCO up). */
data class BluetoothDevice(
    val name: String?,
    val isConnected: Boolean,
)
