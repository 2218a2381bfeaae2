/*
 * Provides two error-level log helpers that share one tag, with or without the throwable's stack
 * trace.
 */
package zendesk.talk.android.internal.logger

import android.util.Log

private const val TAG = "ZendeskTalk"

/** Logs an error that the call SDK recovers from. */
internal fun logError(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}

/** Logs a problem that the call SDK goes on after. */
internal fun logError(message: String) {
    Log.e(TAG, message)
}
