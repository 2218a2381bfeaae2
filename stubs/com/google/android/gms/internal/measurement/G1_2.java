// Stand-in for Play services measurement's shrunk flag group supplier G1_2 (play-services-measurement
// is not in this build): b.get() gives the group, which its flag readers touch first so that it is
// initialised.
package com.google.android.gms.internal.measurement;

public final class G1_2 {
    public static final G1_2 b = new G1_2();

    private G1_2() {}

    public G1_2 get() {
        return this;
    }
}
