/*
 * Forwards debug and error messages to android.util.Log under one tag; an error given a throwable
 * also logs its stack trace.
 */
package logging

import android.util.Log

/** The app's log, under one tag. */
object AppLogger {
    private const val TAG = "AppLogger"

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun error(message: String) {
        Log.e(TAG, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(TAG, message, throwable)
    }
}
