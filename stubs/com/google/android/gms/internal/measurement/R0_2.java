// Stand-in for Play services measurement's shrunk flag group supplier R0_2 (play-services-measurement
// is not in this build): b.get() gives the group, which its flag readers touch first so that it is
// initialised.
package com.google.android.gms.internal.measurement;

public final class R0_2 {
    public static final R0_2 b = new R0_2();

    private R0_2() {}

    public R0_2 get() {
        return this;
    }
}
