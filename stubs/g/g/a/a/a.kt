// Stand-in for a renamed timer library's retry task (g.g.a.a.a): the project's own RetryTask, under
// the renamed names that the providers call.
package g.g.a.a

import app.utils.task.retry.RetryTask

class a(delayMs: Int, action: Runnable) : RetryTask(delayMs, action) {
    /** Cancels a pending run. */
    fun a() = cancel()

    /** Runs the action once after [delay] ms (the task's delay by default), replacing a pending run. */
    fun b(delay: Int = delayMs) = schedule(delay)

    companion object {
        /** The library's default-argument entry: bit 1 of [mask] means "use the task's delay". */
        @JvmStatic
        fun b(task: a, delay: Int, unused: Any?, mask: Int) = RetryTask.schedule(task, delay, unused, mask)
    }
}
