// Stand-in for Play services measurement's shrunk flag group supplier D1_2 (play-services-measurement
// is not in this build): b.get() gives the group, which its flag readers touch first so that it is
// initialised.
package com.google.android.gms.internal.measurement;

public final class D1_2 {
    public static final D1_2 b = new D1_2();

    private D1_2() {}

    public D1_2 get() {
        return this;
    }
}
