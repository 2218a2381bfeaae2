/*
 * Keeps one process-wide, bounded in-memory log of named events and mirrors each event to logcat.
 * logEvent appends under a lock on the deque, and events returns a copy taken under the same lock,
 * so readers never see the list change.
 */
package app.core.analytics.tracking

import android.content.Context
import android.util.Log

/**
 * The app's event log. Events are written to logcat and kept (the last [MAX_KEPT]) so that the
 * screens and tests can read what was reported.
 */
class Analytics private constructor(private val context: Context) {

    data class Event(val name: String, val params: Map<String, Any?>)

    private val kept = ArrayDeque<Event>()

    /** Something of [screen] was copied (part native-wallet-kyc: a deposit address). */
    fun logCopy(screen: String) = logEvent("copy", mapOf("screen" to screen))

    @JvmOverloads
    fun logEvent(name: String, params: Map<String, Any?> = emptyMap()) {
        synchronized(kept) {
            // At the cap the oldest event goes first, so the 101st event evicts the first.
            if (kept.size == MAX_KEPT) kept.removeFirst()
            kept.addLast(Event(name, params))
        }
        Log.i(TAG, "$name $params")
    }

    fun events(): List<Event> = synchronized(kept) { kept.toList() }

    companion object {
        private const val TAG = "Analytics"
        private const val MAX_KEPT = 100

        @Volatile
        private var instance: Analytics? = null

        @JvmStatic
        fun getInstance(context: Context): Analytics =
            instance ?: synchronized(this) {
                // This is a double-checked lock that holds the application context when there is
                // one.
                instance ?: Analytics(context.applicationContext ?: context).also { instance = it }
            }
    }
}
