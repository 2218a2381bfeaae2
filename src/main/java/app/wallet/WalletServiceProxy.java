package app.wallet;

import android.os.IBinder;

import binder.BaseBinderProxy;

/**
 * Only passes binder, descriptor and mode through to BaseBinderProxy.
 */
public final class WalletServiceProxy extends BaseBinderProxy {
    public WalletServiceProxy(IBinder binder, String descriptor, int mode) {
        super(binder, descriptor, mode);
    }
}
