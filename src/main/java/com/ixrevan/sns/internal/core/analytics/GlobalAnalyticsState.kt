/*
 * Keeps one string per GlobalStatePayload for the whole session in a map shared by every thread:
 * put writes or clears an entry and get reads it back. Each payload's key is the name under which
 * its value appears.
 */
package com.ixrevan.sns.internal.core.analytics

import java.util.concurrent.ConcurrentHashMap

/** Values that every analytics event of the session carries. */
enum class GlobalStatePayload(val key: String) {
    IdDocType("idDocType"),
}

/** The session's current values for [GlobalStatePayload]s. */
object GlobalAnalyticsState {
    /**
     * ConcurrentHashMap rejects null values, which is why put removes the entry instead of storing
     * null. Reads and writes from any thread need no extra lock.
     */
    private val values = ConcurrentHashMap<GlobalStatePayload, String>()

    /** Sets the value; null removes it. */
    fun put(payload: GlobalStatePayload, value: String?) {
        if (value == null) values.remove(payload) else values[payload] = value
    }

    /**
     * Null when the payload was never set, or was last set to null.
     */
    fun get(payload: GlobalStatePayload): String? = values[payload]
}
