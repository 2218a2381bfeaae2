/*
 * Sets the activity's status bar color through a guarded runnable, either at once or by animating
 * from the current color over 300 ms.
 */
package app.statusbar

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.WindowManager
import app.tasks.AnimatorUpdateHandler
import com.facebook.react.bridge.GuardedRunnable
import com.facebook.react.bridge.ReactApplicationContext

class StatusBarColorAction(
    val activity: Activity,
    animated: Boolean,
    color: Int,
    context: ReactApplicationContext)
  : GuardedRunnable(context) {

  val animated: Boolean = animated

  val color: Int = color

  override fun runGuarded() {
    // Nothing happens when the activity has no window.
    val window = activity.window ?: return

    // The window must draw system bar backgrounds for a status bar color to show.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    if (animated) {
      // ArgbEvaluator blends each color channel separately, and the update listener receives each
      // intermediate color.
      ValueAnimator.ofObject(
        ArgbEvaluator(),
        window.statusBarColor,
        color)
        .apply {
          addUpdateListener(AnimatorUpdateHandler(activity, 2))
          duration = 300L
          startDelay = 0L
        }
        .start()
    } else {
      window.statusBarColor = color
    }
  }
}
