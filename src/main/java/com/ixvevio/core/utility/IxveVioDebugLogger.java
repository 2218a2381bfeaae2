/*
 * Provides one process-wide logger through instance(). The volatile flag makes a
 * setDebugLogEnabled call on one thread take effect on the others.
 */
package com.ixvevio.core.utility;

import android.util.Log;

/** The library's debug log: lines go to logcat under the given tag, when enabled. */
public final class IxveVioDebugLogger {
    private static final IxveVioDebugLogger INSTANCE = new IxveVioDebugLogger();
    private volatile boolean debugLogEnabled;

    public static IxveVioDebugLogger instance() {
        return INSTANCE;
    }

    public void setDebugLogEnabled(boolean enabled) {
        this.debugLogEnabled = enabled;
    }

    public void writeLine(String tag, String format, Object... args) {
        if (debugLogEnabled) {
            // With no args, the format string is logged as is, so a literal % needs no escaping.
            // Formatting happens only when debug logging is on.
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }

    public void logError(String tag, String format, Object... args) {
        // Errors are logged whatever the debug flag says.
        Log.e(tag, args.length == 0 ? format : String.format(format, args));
    }

    public void handleException(Throwable e) {
        Log.e("IxveVio", "Exception in charting", e);
    }
}
