/*
 * Client binder proxy: createNativeDetector marshals a callback binder and options, sends
 * transaction 1 and turns the returned binder into a FeatureServiceProxy, or null when none comes
 * back.
 */
package app.bridge.util;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.mlkit_vision_barcode.zzah;

import dynamic.FeatureCallback;
import ipc.BinderProxy;

public final class NativeBarcodeDetectorProxy extends BinderProxy implements CheckedChangeListener {
    public NativeBarcodeDetectorProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final FeatureServiceProxy createNativeDetector(FeatureCallback featureCallback, zzah options) {
        Parcel request = this.obtainRequest();
        int marker = Defaults.marker;
        request.writeStrongBinder(featureCallback);
        // The 1 before the options is the presence flag that precedes a non-null parcelable in the
        // usual AIDL layout.
        request.writeInt(1);
        options.writeToParcel(request, 0);
        Parcel reply = this.transact(request, 1);
        IBinder binder = reply.readStrongBinder();
        FeatureServiceProxy result;
        if (binder == null) {
            result = null;
        } else {
            // queryLocalInterface gives the object itself when the binder lives in this process;
            // otherwise a new FeatureServiceProxy wraps the remote binder under the same
            // descriptor.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
            result = localInterface instanceof FeatureServiceProxy ? (FeatureServiceProxy) localInterface
                    : new FeatureServiceProxy(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector", 5);
        }
        reply.recycle();
        return result;
    }
}
