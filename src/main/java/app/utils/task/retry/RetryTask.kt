/*
 * Single-shot scheduling on the main looper. schedule always cancels a pending run first, so
 * repeated calls push the run later instead of stacking runs.
 */
package app.utils.task.retry

import android.os.Handler
import android.os.Looper

/** Runs [action] once after a delay (by default [delayMs]); [cancel] drops a pending run. Main thread. */
open class RetryTask(protected val delayMs: Int, private val action: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    fun cancel() {
        handler.removeCallbacks(action)
    }

    fun schedule(delay: Int = delayMs) {
        cancel()
        handler.postDelayed(action, delay.toLong())
    }

    companion object {
        /** Default-argument entry used from Java: bit 1 of [mask] means "use the task's delay". */
        @JvmStatic
        fun schedule(task: RetryTask, delay: Int, unused: Any?, mask: Int) {
            // Only the lowest bit is tested: mask 1 ignores delay and uses delayMs, while mask 0
            // or 2 uses delay as given.
            task.schedule(if (mask and 1 != 0) task.delayMs else delay)
        }
    }
}
