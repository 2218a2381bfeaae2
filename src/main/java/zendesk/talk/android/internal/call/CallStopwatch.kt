/*
 * A per-call timer and its display format. The stopwatch that CallComponent gives the interactor
 * yields elapsed milliseconds, and the screen turns them into text with StopwatchTimeFormatter.
 */
package zendesk.talk.android.internal.call

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.SystemTimeProvider

/** Measures how long a call has been in progress. */
internal class CallStopwatch(
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val systemTimeProvider: SystemTimeProvider,
) {
    /** The milliseconds since collection started: 0 at once, then about every second. */
    fun ticks(): Flow<Long> = flow {
        val start = systemTimeProvider.elapsedRealtime()
        while (true) {
            // Each value is read from the clock rather than counted from ticks, so a late delay
            // does not make the time drift.
            emit(systemTimeProvider.elapsedRealtime() - start)
            delay(TICK_MILLIS)
        }
    }.flowOn(coroutinesDispatchers.default)

    companion object {
        const val TICK_MILLIS = 1000L
    }
}

/** Shows a call's length as m:ss, or h:mm:ss from an hour on. */
internal class StopwatchTimeFormatter {
    fun format(elapsedMillis: Long): String {
        val seconds = elapsedMillis.coerceAtLeast(0) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        // Example: 3,725,000 ms is 3,725 s, giving h=1, m=2, s=5 and "1:02:05". 65,000 ms gives
        // "1:05", and negative input shows "0:00".
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }
}
