/*
 * Wires a CallAudioManagerImpl from an AudioManager, a BluetoothDeviceManager and an
 * AudioDeviceComparator. The constructor and create() only keep the three sources. Each get()
 * reads every source, casts the result to its expected type and passes the values to
 * newInstance(). A new manager is therefore built per call, using whatever the sources return at
 * that moment.
 */
package zendesk.talk.android.internal.call.audio;

import Mg.b_2;
import Mg.c_2;

import android.media.AudioManager;

import zendesk.talk.android.internal.call.audio.bluetooth.BluetoothDeviceManager;

public final class CallAudioManagerImpl_Factory implements b_2 {
    private final c_2 audioDeviceComparatorProvider;
    private final c_2 audioManagerProvider;
    private final c_2 bluetoothDeviceManagerProvider;

    /**
     * The order is AudioManager, Bluetooth manager, then comparator; a source that yields the
     * wrong type only shows up later, as a ClassCastException in get().
     */
    public CallAudioManagerImpl_Factory(c_2 audioManagerProvider, c_2 bluetoothDeviceManagerProvider, c_2 audioDeviceComparatorProvider) {
        this.audioManagerProvider = audioManagerProvider;
        this.bluetoothDeviceManagerProvider = bluetoothDeviceManagerProvider;
        this.audioDeviceComparatorProvider = audioDeviceComparatorProvider;
    }

    public static CallAudioManagerImpl_Factory create(c_2 audioManagerProvider, c_2 bluetoothDeviceManagerProvider, c_2 audioDeviceComparatorProvider) {
        return new CallAudioManagerImpl_Factory(audioManagerProvider, bluetoothDeviceManagerProvider, audioDeviceComparatorProvider);
    }

    public static CallAudioManagerImpl newInstance(AudioManager audioManager, BluetoothDeviceManager bluetoothDeviceManager, AudioDeviceComparator audioDeviceComparator) {
        return new CallAudioManagerImpl(audioManager, bluetoothDeviceManager, audioDeviceComparator);
    }

    @Override
    public CallAudioManagerImpl get() {
        return newInstance((AudioManager) this.audioManagerProvider.get(), (BluetoothDeviceManager) this.bluetoothDeviceManagerProvider.get(), (AudioDeviceComparator) this.audioDeviceComparatorProvider.get());
    }
}
