/*
 * Delegates to AnimationHelper, so changing the standard duration or easing there changes these
 * icon animations too.
 */
package app.support.outline.util

import android.view.ViewPropertyAnimator
import app.support.anim.helper.AnimationHelper

/** The chart screen's icon animations: the app's standard duration and easing. */
object Outline {
    @JvmStatic
    fun configureAnimator(animator: ViewPropertyAnimator): ViewPropertyAnimator = AnimationHelper.applyDefaults(animator)
}
