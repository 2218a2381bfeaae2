/*
 * Wraps an IBinder by passing it, a descriptor and an int unchanged to ProxyBase.
 */
package app.bridge.util;

import android.os.IBinder;

import app.ipc.ProxyBase;

public final class BinderSession extends ProxyBase {
    public BinderSession(IBinder binder, String descriptor, int i) {
        super(binder, descriptor, i);
    }
}
