/*
 * Makes one synchronous binder transaction that sends a callback binder and an options object,
 * then reads a typed array back from the reply parcel. The data parcel comes from obtainData and
 * the call goes through transactAndRead, both inherited from ProxyBase.
 */
package app.bridge.util;

import android.os.IBinder;
import android.os.Parcel;

import app.callbacks.FeatureCallback;
import app.proxy.ProxyBase;
import com.google.android.gms.internal.mlkit_vision_barcode.zzan;
import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

public final class FeatureServiceProxy extends ProxyBase {
    public FeatureServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final zzu[] requestFeatures(FeatureCallback callback, zzan options) {
        Parcel data = obtainData();
        int version = ProxyCodes.VERSION;
        data.writeStrongBinder(callback);
        // The 1 written before the parcelled options marks them as present, so options must be
        // non-null because writeToParcel is called on it directly.
        data.writeInt(1);
        options.writeToParcel(data, 0);
        // Transaction code 1; the array is built from the reply before the reply is recycled, and
        // it must not be read after that.
        Parcel reply = transactAndRead(data, 1);
        zzu[] mediaArray = reply.createTypedArray(zzu.CREATOR);
        reply.recycle();
        return mediaArray;
    }
}
