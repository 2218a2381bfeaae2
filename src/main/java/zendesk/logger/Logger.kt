/*
 * Passes each call to android.util.Log at the matching level, with the tag and message unchanged,
 * whenever the shared isLoggable switch allows it. Error calls also pass their throwable.
 */
package zendesk.logger

import android.util.Log

/** The SDK's log, written to logcat when [isLoggable]. */
object Logger {
    /**
     * It is on by default and read on every call, so turning it off silences all levels at once.
     */
    @JvmStatic
    var isLoggable: Boolean = true

    @JvmStatic
    fun d(tag: String, message: String, vararg args: Any?) {
        if (isLoggable) Log.d(tag, message)
    }

    @JvmStatic
    fun i(tag: String, message: String, vararg args: Any?) {
        if (isLoggable) Log.i(tag, message)
    }

    @JvmStatic
    fun w(tag: String, message: String, vararg args: Any?) {
        if (isLoggable) Log.w(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null, vararg args: Any?) {
        if (isLoggable) Log.e(tag, message, throwable)
    }
}
