// Stand-in for io.sentry.o1_2, an obfuscated name in the decompiled code for a two-value holder
// (the Context and the LocationManager where the device-identification SDK builds its location
// source). No real Sentry class has this name; only the members the code calls are here.
package io.sentry;

public final class o1_2 {
    public final Object a;
    public final Object b;

    public o1_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
