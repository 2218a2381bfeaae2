/*
 * Carries one yes/no query between processes over Binder. Proxy writes the interface token and
 * transacts. Stub's onTransact checks the token, calls the subclass's implementation and writes
 * the result, which Proxy reads back. Both sides must agree on DESCRIPTOR and on the transaction
 * code.
 */
package app.core.security.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The isolated root-check service's interface, as its AIDL compiles: one call, whether Magisk is
 * present on the device. {@link Stub} is the service's side, {@link Stub.Proxy} the caller's across
 * processes.
 */
public interface IIsolatedService extends IInterface {

    boolean isMagiskPresent() throws RemoteException;

    abstract class Stub extends Binder implements IIsolatedService {
        /**
         * Must match exactly on both sides, because enforceInterface rejects a Parcel carrying any
         * other token.
         */
        public static final String DESCRIPTOR = "com.galtedex.android.debug.IIsolatedService";
        static final int TRANSACTION_isMagiskPresent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a caller in the same process gets it back
            // from queryLocalInterface instead of going through a Parcel.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_isMagiskPresent) {
                data.enforceInterface(DESCRIPTOR);
                boolean result = isMagiskPresent();
                // The no-exception marker must come before the result, since Proxy calls
                // readException before readInt. The boolean travels as 1 or 0.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            // Any other code gets Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /** The caller's side when the service runs in another process. */
        public static class Proxy implements IIsolatedService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isMagiskPresent() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isMagiskPresent, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
