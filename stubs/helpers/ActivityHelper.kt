// Stand-in for Google Play's in-app update manager (com.google.android.play:app-update, which needs
// the Play Store app), held by MainActivity as helpers.ActivityHelper. This host has no Play
// Store, so it answers as the store does for an app it doesn't distribute: no update available.
package helpers

import android.app.Activity
import android.app.PendingIntent

class ActivityHelper(val activity: Activity) {
  /** Calls [listener] with the update availability (1: not available, 2: available) and intent. */
  fun requestUpdateInfo(listener: (availability: Int, immediateUpdateIntent: PendingIntent?) -> Unit) {
    listener(UPDATE_NOT_AVAILABLE, null)
  }

  companion object {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
  }
}
