/*
 * Each audio device subtype pairs an isActive flag with a fixed AudioOutput constant, so callers
 * can read the output without checking the subtype.
 */
package zendesk.talk.android

internal sealed class AudioDevice {

    abstract val isActive: Boolean
    abstract val audioOutput: AudioOutput

    data class Speakers internal constructor(override val isActive: Boolean) : AudioDevice() {
        override val audioOutput = AudioOutput.SPEAKERS
    }

    /**
     * The device name may be null, and data class equality compares both the name and isActive.
     */
    data class BluetoothHeadset internal constructor(
        val deviceName: String?,
        override val isActive: Boolean
    ) : AudioDevice() {
        override val audioOutput = AudioOutput.BLUETOOTH
    }

    data class Headset internal constructor(override val isActive: Boolean) : AudioDevice() {
        override val audioOutput = AudioOutput.HEADSET
    }
}
