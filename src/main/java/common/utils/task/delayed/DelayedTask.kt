/*
 * Delays a single action, and restarting it pushes the run back.
 */
package common.utils.task.delayed

import android.os.Handler
import android.os.Looper

/** Runs [task] once, [timeML] ms after [start]; [cancel] drops a pending run. Runs on the main thread. */
class DelayedTask(private val timeML: Int, private val task: () -> Unit) {
    /**
     * The main looper runs the task on the main thread, whichever thread calls start.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val runnable = Runnable { task() }

    fun start() {
        // Cancelling first means repeated starts leave at most one pending run.
        cancel()
        handler.postDelayed(runnable, timeML.toLong())
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }
}
