// Stand-in for Play services location's LocationRequest (play-services-location is not in this
// build) under its shrunk field names: a priority, b interval, c min update interval, d max update
// delay, e duration, f max updates, g min update distance, h wait for an accurate location, i max
// update age, j granularity, k throttle behaviour, l module id, m bypass, n work source, o
// impersonation; the expiration time has no short name. It is written to a parcel field by field.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class LocationRequest implements Parcelable {
    public final int a;
    public final long b;
    public final long c;
    public final long d;
    public final long e;
    public final int f;
    public final float g;
    public final boolean h;
    public final long i;
    public final int j;
    public final int k;
    public final String l;
    public final boolean m;
    public final WorkSource n;
    public final Object o;
    public final long expirationTime;

    public LocationRequest(int priority, long interval, long minUpdateInterval, long maxUpdateDelay,
            long expirationTime, long duration, int maxUpdates, float minUpdateDistance,
            boolean waitForAccurateLocation, long maxUpdateAge, int granularity, int throttleBehavior,
            String moduleId, boolean bypass, WorkSource workSource, Object impersonation) {
        a = priority;
        b = interval;
        c = minUpdateInterval;
        d = maxUpdateDelay;
        this.expirationTime = expirationTime;
        e = duration;
        f = maxUpdates;
        g = minUpdateDistance;
        h = waitForAccurateLocation;
        i = maxUpdateAge;
        j = granularity;
        k = throttleBehavior;
        l = moduleId;
        m = bypass;
        n = workSource;
        o = impersonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields go out in plain order with no SafeParcelable headers, so only this class's
        // CREATOR reads them back, not Play services' own.
        out.writeInt(a);
        out.writeLong(b);
        out.writeLong(c);
        out.writeLong(d);
        out.writeLong(expirationTime);
        out.writeLong(e);
        out.writeInt(f);
        out.writeFloat(g);
        out.writeInt(h ? 1 : 0);
        out.writeLong(i);
        out.writeInt(j);
        out.writeInt(k);
        out.writeString(l);
        out.writeInt(m ? 1 : 0);
        // o is never written and the CREATOR rebuilds it as null, so impersonation is lost across
        // a parcel, while Play services' class parcels it too.
        out.writeParcelable(n, flags);
    }

    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel in) {
            return new LocationRequest(in.readInt(), in.readLong(), in.readLong(), in.readLong(),
                    in.readLong(), in.readLong(), in.readInt(), in.readFloat(), in.readInt() != 0,
                    in.readLong(), in.readInt(), in.readInt(), in.readString(), in.readInt() != 0,
                    in.readParcelable(WorkSource.class.getClassLoader()), null);
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };
}
