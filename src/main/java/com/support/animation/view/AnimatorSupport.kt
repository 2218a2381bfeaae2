/*
 * Sets duration and interpolator on the animator passed in and returns that same animator, so
 * callers can chain further settings.
 */
package com.support.animation.view

import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator

/** The arrows' turn: 300 ms, easing in and out. */
object AnimatorSupport {
    @JvmStatic
    fun applyDefaults(animator: ViewPropertyAnimator): ViewPropertyAnimator =
        animator.setDuration(300).setInterpolator(AccelerateDecelerateInterpolator())
}
