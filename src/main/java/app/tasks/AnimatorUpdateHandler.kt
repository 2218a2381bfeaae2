/*
 * Forwards each frame of a ValueAnimator to a target object, with kind choosing how the frame is
 * applied. Most branches read animatedValue as a Float and write it to an alpha or a progress
 * field. Kind 2 reads it as an Int colour, and kind 4 ignores the passed animator and uses the
 * target's own one. As in the other dispatchers, a target or value of the wrong type throws on the
 * first frame.
 */
package app.tasks

import android.animation.ValueAnimator
import android.app.Activity
import androidx.camera.core.Logger
import androidx.media3.ui.DefaultTimeBar
import app.effects.FadeAnimator
import app.flash.FlashView
import app.motion.InterpolatedAnimator
import app.overlay.AlphaAnimator
import app.overlay.AlphaHolder
import app.overlay.FadeTarget
import app.panels.ExpandAnimator
import com.airbnb.lottie.AsyncUpdates
import com.ixrevan.sns.core.widget.camera.SNSCornersOverlayView

class AnimatorUpdateHandler(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                target as com.airbnb.lottie.b_2
                // When async updates resolve to ENABLED, from O or the default when O is null, the
                // drawable is only invalidated. Otherwise the progress from b.d() is pushed into
                // r.
                if ((target.O ?: HybridAppCacheModuleSpecCompanion.a) == AsyncUpdates.ENABLED) {
                    target.invalidateSelf()
                    return
                }
                val lottieValueAnimator = target.r
                if (lottieValueAnimator != null) {
                    lottieValueAnimator.r(target.b.d())
                }
            }
            1 -> {
                target as FadeAnimator
                target.javaClass
                val value = valueAnimator.animatedValue as Float
                // Maps a 0..1 value to a 0..255 alpha, so 0.5 becomes 127 because 127.5 is
                // truncated, while y keeps the raw fraction.
                target.k.alpha = (255.0f * value).toInt()
                target.y = value
            }
            2 -> {
                target as Activity
                val window = target.window
                if (window != null) {
                    val animatedValue = valueAnimator.animatedValue
                    // The animator must produce Int values, such as ARGB colours, or this cast
                    // throws.
                    window.statusBarColor = (animatedValue as Int)
                }
            }
            3 -> {
                target as FlashView
                target.javaClass
                Logger.d("ScreenFlashView", "animateToFullOpacity: value = " + (valueAnimator.animatedValue as Float))
                val f = valueAnimator.animatedValue as Float
                target.setAlpha(f)
            }
            4 -> {
                target as InterpolatedAnimator
                // Reads the fraction from target.t through the target's interpolator u, not the
                // value of the animator passed in.
                target.p.e =
                    target.u.getInterpolation(target.t.animatedFraction)
            }
            5 -> {
                target as AlphaAnimator
                val view = target.c
                val f = valueAnimator.animatedValue as Float
                view.alpha = f
            }
            6 -> {
                target as AlphaHolder
                // A safe cast: values that are not Float are ignored here, where the other
                // branches would throw.
                val f = valueAnimator.animatedValue as? Float
                if (f != null) {
                    (target.b as FadeTarget).setAlpha(f)
                }
            }
            7 -> {
                target as DefaultTimeBar
                val i = DefaultTimeBar.P
                target.javaClass
                target.F = (valueAnimator.animatedValue as Float)
                // Stores the new value and redraws only the area given by target.a.
                target.invalidate(target.a)
            }
            8 -> {
                target as ExpandAnimator
                target.javaClass
                val f = valueAnimator.animatedValue as Float
                target.d.setAlpha(f)
            }
            else -> {
                // Kind 9 and any unlisted kind are passed to the overlay's static update handler.
                target as SNSCornersOverlayView
                SNSCornersOverlayView.a(target, valueAnimator)
            }
        }
    }
}
