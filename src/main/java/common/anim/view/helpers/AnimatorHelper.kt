/*
 * Delegates to AnimatorSupport.applyDefaults, so both screens share one duration and interpolator
 * and change together.
 */
package common.anim.view.helpers

import android.view.ViewPropertyAnimator

/** The registration arrows' turn (the same as the sign-in screen's). */
object AnimatorHelper {
    @JvmStatic
    fun prepare(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        com.support.animation.view.AnimatorSupport.applyDefaults(animator)
}
