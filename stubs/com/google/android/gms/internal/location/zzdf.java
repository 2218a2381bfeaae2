// Stand-in for Play services location's internal zzdf (play-services-location is not in this
// build): the registration of location updates (operation, request, listeners, pending intent, callback, listener id), written to a parcel field by field.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdf implements Parcelable {
    public final int op;
    public final zzdd updates;
    public final android.app.PendingIntent intent;
    public final String listenerId;

    /**
     * a, b and callback are dropped here, so unlike Play services' class no listener or callback
     * is ever parceled.
     */
    public zzdf(int op, zzdd updates, Object a, Object b, android.app.PendingIntent intent, Object callback, String listenerId) {
        this.op = op;
        this.updates = updates;
        this.intent = intent;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(op);
        out.writeParcelable((Parcelable) updates, flags);
        out.writeParcelable((Parcelable) intent, flags);
        out.writeString(listenerId);
    }
}
