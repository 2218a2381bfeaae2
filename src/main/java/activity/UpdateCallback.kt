/*
 * Each call asks Play for the update info asynchronously and does its work in the success or
 * failure listener, not in invoke itself.
 */
package activity

import android.util.Log
import com.galtedex.ui.widget.AppContainer
import com.galtedex.whitebitu.MainActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * The in-app update callbacks that MainActivity gives AppContainer, over Play's AppUpdateManager
 * (MainActivity's helper): kind 0 checks whether an immediate update is available and tells
 * AppContainer.isUpdateAvailableCallback (false when Play can't be asked); kind 1 starts the
 * immediate update flow, whose result comes back to MainActivity.onActivityResult with request code 1.
 */
class UpdateCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
  override fun invoke() {
    // The manager is created on the first call of either kind and kept on the activity, so later
    // callbacks share one instance.
    val helper = activity.helper ?: AppUpdateManagerFactory.create(activity).also { activity.helper = it }
    helper.appUpdateInfo.addOnSuccessListener { info ->
      val available = info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
        info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
      // available needs both UPDATE_AVAILABLE and permission for the IMMEDIATE type, so an update
      // that Play offers only as flexible counts as none.
      if (kind == 0) {
        AppContainer.isUpdateAvailableCallback?.invoke(available)
        Log.v("In App Update", "Update availability - $available")
      } else if (available) {
        helper.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 1)
      } else {
        Log.w("In App Update", "Update not available")
      }
    }.addOnFailureListener { e ->
      if (kind == 0) {
        // Failure answers kind 0 with false as well, so its callback hears back on both success
        // and failure; other kinds only log.
        AppContainer.isUpdateAvailableCallback?.invoke(false)
      }
      Log.w("In App Update", e.message.toString())
    }
  }
}
