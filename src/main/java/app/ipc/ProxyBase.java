/*
 * All three fields are final and set once in the constructor. asBinder hands back the wrapped
 * remote binder, so code that asks this proxy for its binder gets the remote one.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Base of the client-side proxies of a remote binder interface: it keeps the remote binder and
 * the interface descriptor that each transaction is written with, and the int that the subclass
 * passes along with them.
 */
public class ProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final int tag;

    public ProxyBase(IBinder remote, String descriptor, int tag) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.tag = tag;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
