/*
 * Creates BluetoothHeadsetProvider objects from a Context source: get() reads the Context anew on
 * every call and passes it to newInstance(), so each call builds a separate provider bound to
 * whatever Context the source returns.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import android.content.Context;

public final class BluetoothHeadsetProvider_Factory implements b_2 {
    private final c_2 contextProvider;

    public BluetoothHeadsetProvider_Factory(c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static BluetoothHeadsetProvider_Factory create(c_2 contextProvider) {
        return new BluetoothHeadsetProvider_Factory(contextProvider);
    }

    public static BluetoothHeadsetProvider newInstance(Context context) {
        return new BluetoothHeadsetProvider(context);
    }

    @Override
    public BluetoothHeadsetProvider get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
