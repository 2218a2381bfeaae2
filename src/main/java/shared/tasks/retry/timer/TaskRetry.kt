/*
 * Schedules one delayed call of an action on the main looper, with at most one call pending.
 */
package shared.tasks.retry.timer

import android.os.Handler
import android.os.Looper

/** Retries [action] once, [delayMs] after [start]; [cancel] drops a pending retry. Runs on the main thread. */
class TaskRetry(private val delayMs: Int, private val action: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { action() }

    fun start() {
        // Cancelling first keeps repeated starts from queuing the action twice.
        cancel()
        handler.postDelayed(runnable, delayMs.toLong())
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
