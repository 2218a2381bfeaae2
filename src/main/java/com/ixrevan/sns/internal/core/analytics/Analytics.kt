/*
 * Builds analytics events and hands them to one global sink. Analytics.tracker().event(action)
 * gives a Builder, whose status and params are set by chained calls. send then passes an
 * AnalyticsEvent to whatever sink is current at that moment.
 */
package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.internal.log.AppLogger

/** The user actions that the SDK reports. */
enum class PrimaryAction(val value: String) {
    NfcScan("nfcScan"),
    /** A screen, popup or sheet was shown or hidden, or one of its controls clicked. */
    UserInterface("ui"),
}

/** One analytics event: what was done, how it went and its parameters. */
data class AnalyticsEvent(val action: PrimaryAction, val status: String, val params: Map<String, Any?>)

/** The SDK's analytics: events built with [tracker] go to the sink that the host set (the log by default). */
object Analytics {
    fun interface Sink {
        fun send(event: AnalyticsEvent)
    }

    /**
     * Volatile, so a sink that the host swaps in is seen by sends on any thread.
     */
    @Volatile
    @JvmStatic
    var sink: Sink = Sink { AppLogger.d("Analytics", it.toString()) }

    @JvmStatic
    fun tracker(): Tracker = Tracker()

    class Tracker {
        fun event(action: PrimaryAction): Builder = Builder(action)
    }

    class Builder(private val action: PrimaryAction) {
        /**
         * Stays "done" unless a status call changes it, and the last such call wins.
         */
        private var status = "done"
        private val params = LinkedHashMap<String, Any?>()

        fun started() = apply { status = "started" }
        fun attempt() = apply { status = "attempt" }
        fun error() = apply { status = "error" }
        fun status(value: String) = apply { status = value }

        /** Adds the pairs; null pairs are left out. */
        fun withParams(vararg pairs: Pair<String, Any?>?) = apply {
            // Later pairs overwrite earlier ones with the same key: ("a" to 1, null, "a" to 2)
            // gives {a=2}; a pair whose value is null is kept.
            pairs.forEach { pair -> pair?.let { params[it.first] = it.second } }
        }

        /**
         * Sends a copy of the params, so later calls on this builder do not change an event
         * already sent.
         */
        fun send() = sink.send(AnalyticsEvent(action, status, params.toMap()))
    }
}
