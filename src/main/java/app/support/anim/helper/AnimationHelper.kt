/*
 * Sets the duration and interpolator on the given animator and returns that same animator, so
 * callers can keep chaining property calls.
 */
package app.support.anim.helper

import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator

/** The app's standard animation: 200 ms, easing in and out. */
object AnimationHelper {
    @JvmStatic
    fun applyDefaults(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.setDuration(200).setInterpolator(AccelerateDecelerateInterpolator())
}
