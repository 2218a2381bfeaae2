package app.core.network

import android.os.SystemClock

/** The main screen's connection session: a new one starts each time the screen comes back. */
class ConnectionTracker {
    /** When this session started (elapsed realtime, ms). */
    @JvmField
    val startedAt: Long = SystemClock.elapsedRealtime()
}
