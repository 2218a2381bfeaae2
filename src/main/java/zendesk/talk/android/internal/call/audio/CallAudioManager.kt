package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput

/** Where a call's audio goes. */
internal interface CallAudioManager {
    var audioOutput: AudioOutput

    /** The outputs, the active one marked. */
    val availableDevices: StateFlow<List<AudioDevice>>

    fun changeAudioOutput(audioOutput: AudioOutput)
}

/**
 * Routes call audio with the system's [AudioManager]: speakers through the speakerphone, a wired
 * headset by turning it off, bluetooth through SCO. [availableDevices] lists the outputs, the
 * active one marked.
 */
internal class CallAudioManagerImpl(private val audioManager: AudioManager) : CallAudioManager {
    private val devices = MutableStateFlow(listOf<AudioDevice>(AudioDevice.Speakers(isActive = false), AudioDevice.Headset(isActive = true)))
    override val availableDevices: StateFlow<List<AudioDevice>> = devices

    override var audioOutput: AudioOutput = AudioOutput.HEADSET
        set(value) {
            field = value
            changeAudioOutput(value)
        }

    @Suppress("DEPRECATION")
    override fun changeAudioOutput(audioOutput: AudioOutput) {
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = audioOutput == AudioOutput.SPEAKERS
        if (audioOutput == AudioOutput.BLUETOOTH) audioManager.startBluetoothSco() else audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = audioOutput == AudioOutput.BLUETOOTH
        devices.value = devices.value.map {
            when (it) {
                is AudioDevice.Speakers -> it.copy(isActive = audioOutput == AudioOutput.SPEAKERS)
                is AudioDevice.Headset -> it.copy(isActive = audioOutput == AudioOutput.HEADSET)
                is AudioDevice.BluetoothHeadset -> it.copy(isActive = audioOutput == AudioOutput.BLUETOOTH)
            }
        }
        if (this.audioOutput != audioOutput) this.audioOutput = audioOutput
    }
}
