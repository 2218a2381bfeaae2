/*
 * Turns the window's FLAG_SECURE on or off for the activity currently in front; while it is set,
 * screenshots and screen recording of that content are blocked. Both methods return at once and
 * post the change to the UI thread. With no current activity, nothing happens.
 */
package com.jalderix.nitro.galtedex

import android.view.WindowManager
import androidx.annotation.Keep
import app.ui.PackageFactory

@Keep
@Suppress("unused")
class HybridScreenshotModule : HybridScreenshotModuleSpec() {
    override fun setSecure() {
        val currentActivity = PackageFactory.reactContext?.currentActivity
        if (currentActivity != null) {
            currentActivity.runOnUiThread {
                val window = currentActivity.window
                val layoutParams = window.attributes
                val flagSecure = WindowManager.LayoutParams.FLAG_SECURE
                // The flag is added only when it is missing, so repeated calls leave the window
                // untouched.
                if (layoutParams.flags and flagSecure == 0) {
                    window.addFlags(flagSecure)
                }
            }
        }
    }

    override fun clearSecure() {
        val currentActivity = PackageFactory.reactContext?.currentActivity
        if (currentActivity != null) {
            currentActivity.runOnUiThread {
                val window = currentActivity.window
                val layoutParams = window.attributes
                val flagSecure = WindowManager.LayoutParams.FLAG_SECURE
                if (layoutParams.flags and flagSecure != 0) {
                    window.clearFlags(flagSecure)
                }
            }
        }
    }
}
