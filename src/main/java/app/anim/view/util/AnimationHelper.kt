/*
 * Configures the caller's ViewPropertyAnimator in place and returns that same animator for
 * chaining; each call makes a new DecelerateInterpolator.
 */
package app.anim.view.util

import android.view.ViewPropertyAnimator
import android.view.animation.DecelerateInterpolator

object AnimationHelper {
    /** The filter's arrow turn: 200 ms, slowing down at the end. */
    @JvmStatic
    fun setupAnimator(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.setDuration(200).setInterpolator(DecelerateInterpolator())
}
