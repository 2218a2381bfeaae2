package zendesk.talk.android.internal.logger

import android.util.Log

private const val TAG = "ZendeskTalk"

/** Logs an error that the call SDK recovers from. */
internal fun logError(throwable: Throwable) {
    Log.e(TAG, throwable.message, throwable)
}
