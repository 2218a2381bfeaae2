/*
 * Repeatedly asks the AudioManager to start Bluetooth SCO from a coroutine in its own scope, and
 * lets callers stop it. enable replaces any run in progress, and cancel ends it.
 */
package zendesk.talk.android.internal.call.audio.bluetooth

import android.media.AudioManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import zendesk.talk.android.internal.CoroutinesDispatchers
import zendesk.talk.android.internal.logger.logError

internal class EnableScoJob(
    private val coroutinesDispatchers: CoroutinesDispatchers,
    private val audioManager: AudioManager
) {
    /**
     * Null until the first enable. Each enable cancels the previous scope and replaces it, so only
     * one run requests SCO at a time.
     */
    private var scope: CoroutineScope? = null

    fun cancel() {
        scope?.cancel()
    }

    fun enable() {
        cancel()
        scope = CoroutineScope(coroutinesDispatchers.default).apply {
            launch {
                // Keeps requesting SCO until the job is cancelled or the attempts run out.
                repeat(ATTEMPTS_LIMIT) {
                    // Each attempt waits 200 ms before the request and 300 ms after it, so ten
                    // uncancelled attempts take about 5 seconds.
                    delay(INITIAL_DELAY)
                    withContext(coroutinesDispatchers.main) {
                        audioManager.startBluetoothSco()
                    }
                    delay(FINAL_DELAY)
                }
                // Reached only when all ten attempts finish without the scope being cancelled.
                logError("Enabling SCO failed")
            }
        }
    }

    private companion object {
        const val INITIAL_DELAY = 200L
        const val FINAL_DELAY = 300L
        const val ATTEMPTS_LIMIT = 10
    }
}
