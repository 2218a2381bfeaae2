/*
 * Routes call audio. Calling changeAudioOutput or assigning audioOutput sets the AudioManager's
 * mode, speakerphone and SCO, then rewrites availableDevices so that only the chosen output is
 * active. Bluetooth routing goes through BluetoothDeviceManager when one is given, and otherwise
 * straight through AudioManager's SCO calls. The bluetooth device flow adds or drops the headset
 * entry.
 */
package zendesk.talk.android.internal.call.audio

import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import zendesk.talk.android.AudioDevice
import zendesk.talk.android.AudioOutput
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDevice
import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager
import kotlinx.coroutines.launch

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
 * active one marked; a bluetooth headset that [bluetoothDeviceManager] finds joins them (first, by
 * [audioDeviceComparator]) while it is connected.
 */
internal class CallAudioManagerImpl(
    private val audioManager: AudioManager,
    private val bluetoothDeviceManager: BluetoothDeviceManager? = null,
    private val audioDeviceComparator: AudioDeviceComparator = AudioDeviceComparator(),
) : CallAudioManager {
    /**
     * Starts out matching audioOutput's initial HEADSET value: the headset is marked active, the
     * speakers are not, and there is no bluetooth entry.
     */
    private val devices = MutableStateFlow(listOf<AudioDevice>(AudioDevice.Speakers(isActive = false), AudioDevice.Headset(isActive = true)))
    override val availableDevices: StateFlow<List<AudioDevice>> = devices

    init {
        bluetoothDeviceManager?.let { manager ->
            manager.start()
            // Each device the manager reports updates the list on the main thread, in a scope of
            // its own.
            CoroutineScope(SupervisorJob() + Dispatchers.Main).launch { manager.device.collect(::onBluetoothDevice) }
        }
    }

    private fun onBluetoothDevice(device: BluetoothDevice?) {
        val headset = device?.let { AudioDevice.BluetoothHeadset(it.name, isActive = audioOutput == AudioOutput.BLUETOOTH) }
        // Keeps at most one BluetoothHeadset entry: any old one is dropped, the new one is added,
        // and the list is sorted. For example, a null device leaves just the speakers and the
        // headset.
        devices.value = (devices.value.filter { it !is AudioDevice.BluetoothHeadset } + listOfNotNull(headset))
            .sortedWith(audioDeviceComparator)
        // The headset went away while the call used it: back to the earpiece.
        if (device == null && audioOutput == AudioOutput.BLUETOOTH) audioOutput = AudioOutput.HEADSET
    }

    override var audioOutput: AudioOutput = AudioOutput.HEADSET
        set(value) {
            field = value
            // Assigning reroutes at once. The field is set first, so the changeAudioOutput call
            // below finds the values equal and does not assign back.
            changeAudioOutput(value)
        }

    @Suppress("DEPRECATION")
    override fun changeAudioOutput(audioOutput: AudioOutput) {
        // MODE_IN_COMMUNICATION puts the system into voice-call audio mode for every output, the
        // speakers included.
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = audioOutput == AudioOutput.SPEAKERS
        // With a manager, SCO is switched through it, so its job and SCO flag stay in step.
        // Without one, AudioManager starts or stops SCO directly.
        if (bluetoothDeviceManager != null) {
            if (audioOutput == AudioOutput.BLUETOOTH) bluetoothDeviceManager.enableSco() else bluetoothDeviceManager.disableSco()
        } else {
            if (audioOutput == AudioOutput.BLUETOOTH) audioManager.startBluetoothSco() else audioManager.stopBluetoothSco()
            audioManager.isBluetoothScoOn = audioOutput == AudioOutput.BLUETOOTH
        }
        // Only the entry for the chosen output is marked active. For example, SPEAKERS gives
        // Speakers true, and Headset and BluetoothHeadset false.
        devices.value = devices.value.map {
            when (it) {
                is AudioDevice.Speakers -> it.copy(isActive = audioOutput == AudioOutput.SPEAKERS)
                is AudioDevice.Headset -> it.copy(isActive = audioOutput == AudioOutput.HEADSET)
                is AudioDevice.BluetoothHeadset -> it.copy(isActive = audioOutput == AudioOutput.BLUETOOTH)
            }
        }
        // When called directly with a new value, this stores it through the setter, which calls
        // this method again. That second call finds the values equal and stops, so the recursion
        // ends after one round.
        if (this.audioOutput != audioOutput) this.audioOutput = audioOutput
    }
}
