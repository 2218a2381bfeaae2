/*
 * Keeps a StateFlow of the current headset, fed by the two coroutines that start launches. One
 * coroutine stores the headset profile proxy. The other passes the merged existing-device,
 * state-change and shutdown events through onEvent. enableSco and disableSco switch both the
 * AudioManager's SCO flag and the EnableScoJob. onEvent stops that job once audio is up or no
 * headset remains.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.logger.logError

/**
 * Follows the bluetooth headset that call audio can go to: the one already connected when [start]
 * runs, then the system's connection, audio and adapter broadcasts. [device] is the headset, or
 * null; [enableSco] routes the call audio to it (tried again until the audio link is up) and
 * [disableSco] takes it back. Without bluetooth on the device (no [bluetoothManager] or adapter)
 * [device] stays null.
 */
internal class BluetoothDeviceManager(
    private val deviceStateChangesEventProvider: DeviceStateChangesEventProvider,
    private val bluetoothHeadsetProvider: BluetoothHeadsetProvider,
    private val existingDeviceEventProvider: ExistingDeviceEventProvider,
    private val bluetoothShutdownEventProvider: BluetoothShutdownEventProvider,
    private val enableScoJob: EnableScoJob,
    private val audioManager: AudioManager,
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val bluetoothManager: BluetoothManager?,
    private val context: Context,
) {
    private val current = MutableStateFlow<BluetoothDevice?>(null)
    val device: StateFlow<BluetoothDevice?> = current

    private var scope: CoroutineScope? = null

    /** The headset profile proxy, once the system handed it over. */
    @Volatile
    private var headset: BluetoothHeadset? = null

    fun start() {
        val manager = bluetoothManager ?: return
        // Returns early when there is no adapter, on a second start, or without permission. In the
        // permission case scope stays null, so a later start can try again.
        if (manager.adapter == null || scope != null || !canReadDevices) return
        // A failing flow (the permission taken back meanwhile) is logged; the others go on.
        val handler = CoroutineExceptionHandler { _, e -> logError(e) }
        // SupervisorJob keeps one failing coroutine from cancelling the other. Both run on
        // coroutinesDispatchers.main.
        scope = CoroutineScope(SupervisorJob() + coroutinesDispatchers.main + handler).apply {
            // onEvent reads this proxy when a device connects or disconnects. Until the proxy
            // arrives, those reads see null.
            launch { bluetoothHeadsetProvider.get(manager).collect { headset = it } }
            launch {
                merge(
                    existingDeviceEventProvider.get(manager),
                    deviceStateChangesEventProvider.get(),
                    bluetoothShutdownEventProvider.get(),
                ).collect(::onEvent)
            }
        }
    }

    @Suppress("DEPRECATION")
    fun enableSco() {
        audioManager.isBluetoothScoOn = true
        enableScoJob.enable()
    }

    @Suppress("DEPRECATION")
    fun disableSco() {
        // The job is cancelled before SCO stops, so no later retry brings back the link that was
        // just stopped.
        enableScoJob.cancel()
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
    }

    private fun onEvent(event: BluetoothEvent) {
        // Each event maps to the new device value. The -ing events and Unknown keep the current
        // one.
        current.value = when (event) {
            // A device connecting with its audio already up (read from the headset proxy).
            is BluetoothEvent.DeviceConnected -> BluetoothDevice(event.name, headset.hasActiveDevice)
            is BluetoothEvent.AudioConnected -> {
                // The audio link is up: stop asking for it.
                enableScoJob.cancel()
                // An event without a name keeps the known one. For example, AudioConnected(null)
                // after DeviceConnected("A") gives ("A", true).
                BluetoothDevice(event.name ?: current.value?.name, true)
            }
            is BluetoothEvent.AudioDisconnected -> current.value?.copy(isConnected = false)
            // Another headset may still be connected.
            is BluetoothEvent.DeviceDisconnected -> headset?.device?.takeIf { it.name != event.name }
            // Clearing the device here also lets the check below cancel the SCO job.
            BluetoothEvent.BluetoothShutdown -> null
            else -> current.value
        }
        // With no headset left there is nothing to route audio to, so the retries stop.
        if (current.value == null) enableScoJob.cancel()
    }

    /** Whether [context] may read headset names (needed from Android 12). */
    private val canReadDevices: Boolean
        get() = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S ||
            context.checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) == android.content.pm.PackageManager.PERMISSION_GRANTED
}
