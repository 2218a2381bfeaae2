package activity

import android.util.Log
import com.galtedex.ui.widget.AppContainer
import com.galtedex.whitebitu.MainActivity
import helpers.ActivityHelper

/**
 * The in-app update callbacks that MainActivity gives AppContainer: kind 0 checks whether an update
 * is available and tells AppContainer.isUpdateAvailableCallback; kind 1 starts the immediate update
 * flow, whose result comes back to MainActivity.onActivityResult with request code 1.
 */
class UpdateCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
  override fun invoke() {
    val helper = activity.helper ?: ActivityHelper(activity).also { activity.helper = it }
    helper.requestUpdateInfo { availability, updateIntent ->
      val available = availability == ActivityHelper.UPDATE_AVAILABLE && updateIntent != null
      if (kind == 0) {
        AppContainer.isUpdateAvailableCallback?.invoke(available)
        Log.v("In App Update", "Update availability - $available")
      } else if (available) {
        activity.startIntentSenderForResult(updateIntent!!.intentSender, 1, null, 0, 0, 0, null)
      } else {
        Log.w("In App Update", "Update not available")
      }
    }
  }
}
