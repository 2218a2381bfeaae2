// Stand-in for the shrunk log helper io.sentry.android.core.V_2 of the first commit's callers:
// its h(tag, message, error) logs an error, as android.util.Log.e does, q(tag, message) a
// warning, as android.util.Log.w does, and g(tag, message) an error without a throwable.
package io.sentry.android.core;

import android.util.Log;

public final class V_2 {
    private V_2() {}

    public static void h(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void g(String tag, String message) {
        Log.e(tag, message);
    }

    public static void q(String tag, String message) {
        Log.w(tag, message);
    }
}
