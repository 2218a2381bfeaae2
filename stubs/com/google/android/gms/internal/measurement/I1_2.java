// Stand-in for Play services measurement's shrunk flag factory I1_2 (play-services-measurement is
// not in this build): a makes flags as T0_2's factory does (their default value unless a system
// property of their name sets it).
package com.google.android.gms.internal.measurement;

public final class I1_2 {
    public static final T0_2 a = T0_2.a;

    private I1_2() {}
}
