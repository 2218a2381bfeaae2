/*
 * Side effects only: failures are logged at warning level under the DeviceSignals tag, and nothing
 * is returned.
 */
package app.util

import android.util.Log
import app.device.Failure
import app.device.Result2

/** Logs the error of a Failure (a collector that could not read its signal); passes others by. */
object ResultObserver {
    @JvmStatic
    fun observe(result: Result2) {
        if (result is Failure) {
            Log.w("DeviceSignals", "signal not available: ${result.error}")
        }
    }
}
