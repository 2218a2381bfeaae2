// Stand-in for Play services location's internal zzdd (play-services-location is not in this
// build): the request of location updates (the location request with its options), written to a parcel field by field.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdd implements Parcelable {
    public final com.google.android.gms.location.LocationRequest request;
    public final long expiry;

    /**
     * Play services parcels every argument; this keeps and writes only the request and expiry.
     */
    public zzdd(com.google.android.gms.location.LocationRequest request, Object a, boolean b, boolean c, Object d, boolean e, boolean f, Object g, long expiry) {
        this.request = request;
        this.expiry = expiry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable((Parcelable) request, flags);
        out.writeLong(expiry);
    }
}
