/*
 * Creates ExistingDeviceEventProvider objects: the stored Context source is queried on every
 * get(), and the Context it returns is passed through newInstance() to the provider constructor,
 * so no provider or Context is cached here.
 */
package zendesk.talk.android.internal.call.audio.bluetooth;

import Mg.b_2;
import Mg.c_2;

import android.content.Context;

public final class ExistingDeviceEventProvider_Factory implements b_2 {
    private final c_2 contextProvider;

    public ExistingDeviceEventProvider_Factory(c_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ExistingDeviceEventProvider_Factory create(c_2 contextProvider) {
        return new ExistingDeviceEventProvider_Factory(contextProvider);
    }

    public static ExistingDeviceEventProvider newInstance(Context context) {
        return new ExistingDeviceEventProvider(context);
    }

    @Override
    public ExistingDeviceEventProvider get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
