// Stand-in for Play services location's internal zzdb (play-services-location is not in this
// build): the registration of a pending intent for location updates (operation, listener, callback, pending intent, ...), written to a parcel field by field.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class zzdb implements Parcelable {
    public final int op;
    public final android.app.PendingIntent intent;

    /**
     * Play services parcels all six values; this keeps and writes only op and the intent.
     */
    public zzdb(int op, Object a, Object b, android.app.PendingIntent intent, Object c, Object d) {
        this.op = op;
        this.intent = intent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(op);
        out.writeParcelable((Parcelable) intent, flags);
    }
}
