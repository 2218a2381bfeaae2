// Stand-in for io.sentry.android.core.internal.util.f_2, an obfuscated name in the decompiled code
// for a one-value holder (the ContentResolver that the settings collectors read). No real Sentry
// class has this name; only the member the code calls is here.
package io.sentry.android.core.internal.util;

public final class f_2 {
    public final Object a;

    public f_2(Object a) {
        this.a = a;
    }
}
