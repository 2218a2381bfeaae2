/*
 * Wraps an IBinder by passing it, the descriptor and a mode unchanged to BaseProxy.
 */
package app.wallet;

import android.os.IBinder;

import binder.BaseProxy;

public final class WalletServiceProxy extends BaseProxy {
    public WalletServiceProxy(IBinder binder, String descriptor, int mode) {
        super(binder, descriptor, mode);
    }
}
