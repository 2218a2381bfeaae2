// Stand-in for io.sentry.util.g_2, an obfuscated name in the decompiled code for a tagged object
// that the device-identification SDK uses as a plain lock/marker (built with a kind number and
// never read). No real Sentry class has this name.
package io.sentry.util;

public final class g_2 {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }
}
