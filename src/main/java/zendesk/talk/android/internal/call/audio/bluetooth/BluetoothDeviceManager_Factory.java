/*
 * Builds a BluetoothDeviceManager from nine separately supplied dependencies: state-change,
 * existing-device and shutdown event providers, a headset provider, an EnableScoJob, the
 * AudioManager, coroutine dispatchers, an optional BluetoothManager and a Context. The constructor
 * and create() only store the sources. Each get() pulls one value from every source, casts it and
 * forwards all nine to newInstance(), which calls the manager's constructor in the same order.
 * Nothing is cached, so every get() produces a new manager.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.media.AudioManager;

import org.jetbrains.annotations.Nullable;

import zendesk.talk.android.internal.CoroutinesDispatchers;

public final class BluetoothDeviceManager_Factory implements b_2 {
    private final c_2 audioManagerProvider;
    private final c_2 bluetoothEventExistingProvider;
    private final c_2 bluetoothHeadsetProvider;
    private final c_2 bluetoothManagerProvider;
    private final c_2 bluetoothShutdownEventProvider;
    private final c_2 changeEventsProvider;
    private final c_2 contextProvider;
    private final c_2 coroutinesDispatchersProvider;
    private final c_2 enableScoJobProvider;

    /**
     * The parameter order, not the field order, decides which source feeds which
     * BluetoothDeviceManager constructor argument; for example, the fifth source must yield an
     * EnableScoJob and the eighth a BluetoothManager or null.
     */
    public BluetoothDeviceManager_Factory(c_2 changeEventsProvider, c_2 bluetoothHeadsetProvider, c_2 bluetoothEventExistingProvider, c_2 bluetoothShutdownEventProvider, c_2 enableScoJobProvider, c_2 audioManagerProvider, c_2 coroutinesDispatchersProvider, c_2 bluetoothManagerProvider, c_2 contextProvider) {
        this.changeEventsProvider = changeEventsProvider;
        this.bluetoothHeadsetProvider = bluetoothHeadsetProvider;
        this.bluetoothEventExistingProvider = bluetoothEventExistingProvider;
        this.bluetoothShutdownEventProvider = bluetoothShutdownEventProvider;
        this.enableScoJobProvider = enableScoJobProvider;
        this.audioManagerProvider = audioManagerProvider;
        this.coroutinesDispatchersProvider = coroutinesDispatchersProvider;
        this.bluetoothManagerProvider = bluetoothManagerProvider;
        this.contextProvider = contextProvider;
    }

    public static BluetoothDeviceManager_Factory create(c_2 changeEventsProvider, c_2 bluetoothHeadsetProvider, c_2 bluetoothEventExistingProvider, c_2 bluetoothShutdownEventProvider, c_2 enableScoJobProvider, c_2 audioManagerProvider, c_2 coroutinesDispatchersProvider, c_2 bluetoothManagerProvider, c_2 contextProvider) {
        return new BluetoothDeviceManager_Factory(changeEventsProvider, bluetoothHeadsetProvider, bluetoothEventExistingProvider, bluetoothShutdownEventProvider, enableScoJobProvider, audioManagerProvider, coroutinesDispatchersProvider, bluetoothManagerProvider, contextProvider);
    }

    public static BluetoothDeviceManager newInstance(DeviceStateChangesEventProvider deviceStateChangesEventProvider, BluetoothHeadsetProvider bluetoothHeadsetProvider2, ExistingDeviceEventProvider existingDeviceEventProvider, BluetoothShutdownEventProvider bluetoothShutdownEventProvider2, EnableScoJob enableScoJob, AudioManager audioManager, CoroutinesDispatchers coroutinesDispatchers, @Nullable BluetoothManager bluetoothManager, Context context) {
        return new BluetoothDeviceManager(deviceStateChangesEventProvider, bluetoothHeadsetProvider2, existingDeviceEventProvider, bluetoothShutdownEventProvider2, enableScoJob, audioManager, coroutinesDispatchers, bluetoothManager, context);
    }

    @Override
    public BluetoothDeviceManager get() {
        // Casting null succeeds in Java, so the BluetoothManager cast accepts a null result from
        // its source; the other eight casts likewise pass null through without a check.
        return newInstance((DeviceStateChangesEventProvider) this.changeEventsProvider.get(), (BluetoothHeadsetProvider) this.bluetoothHeadsetProvider.get(), (ExistingDeviceEventProvider) this.bluetoothEventExistingProvider.get(), (BluetoothShutdownEventProvider) this.bluetoothShutdownEventProvider.get(), (EnableScoJob) this.enableScoJobProvider.get(), (AudioManager) this.audioManagerProvider.get(), (CoroutinesDispatchers) this.coroutinesDispatchersProvider.get(), (BluetoothManager) this.bluetoothManagerProvider.get(), (Context) this.contextProvider.get());
    }
}
