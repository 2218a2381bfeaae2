/*
 * Starts an activity for a result, with an intent that the extras lambda configures before launch.
 */
package app.core.navigation

import android.app.Activity
import android.content.Intent

/** Opens a screen of the app from another for a result. */
class Navigator(private val activity: Activity) {
    fun open(target: Class<out Activity>, requestCode: Int, extras: Intent.() -> Unit = {}) =
        activity.startActivityForResult(Intent(activity, target).apply(extras), requestCode)
}
