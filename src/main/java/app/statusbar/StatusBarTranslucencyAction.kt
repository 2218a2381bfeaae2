/*
 * Switches the activity window's status bar translucency on or off inside a guarded runnable tied
 * to the React context, and does nothing when the activity has no window.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.statusbar

import android.app.Activity
import com.facebook.react.bridge.GuardedRunnable
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.views.view.setStatusBarTranslucency

class StatusBarTranslucencyAction(
    val activity: Activity,
    val translucent: Boolean,
    context: ReactApplicationContext)
  : GuardedRunnable(context) {

  override fun runGuarded() {
    activity.window?.apply {
      setStatusBarTranslucency(translucent)
    }
  }
}
