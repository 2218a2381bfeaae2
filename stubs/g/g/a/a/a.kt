// Stand-in for a renamed timer library's retry task (g.g.a.a.a): runs an action once after a delay on the main thread.
package g.g.a.a

import android.os.Handler
import android.os.Looper

class a(private val delayMs: Int, private val action: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    /** Cancels a pending run. */
    fun a() {
        handler.removeCallbacks(action)
    }

    /** Runs the action once after [delay] ms (the task's delay by default), replacing a pending run. */
    fun b(delay: Int = delayMs) {
        a()
        handler.postDelayed(action, delay.toLong())
    }

    companion object {
        /** The library's default-argument entry: bit 1 of [mask] means "use the task's delay". */
        @JvmStatic
        fun b(task: a, delay: Int, unused: Any?, mask: Int) {
            task.b(if (mask and 1 != 0) task.delayMs else delay)
        }
    }
}
