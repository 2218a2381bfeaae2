/*
 * Delays an action until calls stop arriving.
 */
package shared.tools.delay.debounce

import android.os.Handler
import android.os.Looper

/** Runs [action] once [delayMs] after the last of a burst of [debounce] calls, on the main thread. */
class Debouncer(private val delayMs: Long, private val action: Runnable) {
    private val handler = Handler(Looper.getMainLooper())

    fun debounce(delay: Long = delayMs) {
        // Calls at 0 and 200 ms with a 300 ms delay run the action once, at 500 ms.
        handler.removeCallbacks(action)
        handler.postDelayed(action, delay)
    }
}
