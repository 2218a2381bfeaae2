/*
 * Animation listeners for the KYC step view. RowTintUpdateListener applies each ARGB frame to one
 * row's icon, indicator, bars and text, and EndCallbackListener runs a finishing callback exactly
 * once. The step-specific classes only fix which view ids are touched. StepProgressUpdateListener
 * fades step one in. StepIndicatorListener then grows step one's bar and hands over through
 * EndCallbackListener, so onEnd runs whether the animation ends, is cancelled or cannot start.
 */
package app.core.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.shared.ui.common.view.utils.AppUtils
import com.galtedex.android.R
import com.galtedex.uikit.StepViewLayout
import com.galtedex.uikit.StepViewProgressIndicator

/*
 * The step view animations that the KYC screen drives itself (step one and the last step's icon);
 * the other rows are animated by StepViewLayout.
 */

/**
 * Tints one row of the step view with each colour an ARGB animation gives: its [icon], its
 * indicator, the bars [barIds] and its text.
 */
open class RowTintUpdateListener(
    private val icon: ImageView,
    private val layout: StepViewLayout,
    private val indicatorId: Int,
    private val textId: Int,
    private vararg val barIds: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Ints (ofArgb or an ArgbEvaluator); any other value type fails
        // this cast.
        val color = animation.animatedValue as Int
        icon.setColorFilter(color)
        // Views are looked up on every frame and skipped when missing, so a row without one of the
        // ids still tints the rest.
        layout.findViewById<StepViewProgressIndicator>(indicatorId)?.let {
            StepViewProgressIndicator.setColors(it, 0, color, 1)
        }
        for (id in barIds) layout.findViewById<View>(id)?.setBackgroundColor(color)
        layout.findViewById<TextView>(textId)?.setTextColor(color)
        // Both invalidations come after all views are tinted, so the frame redraws as one.
        icon.invalidate()
        layout.invalidate()
    }
}

/** Calls [onEnd] when the animation ends (or is cancelled), so the screen's buttons respond again. */
open class EndCallbackListener(private val onEnd: () -> Unit) : AnimatorListenerAdapter() {
    /**
     * Guards against a second call: after a cancel, Android also calls onAnimationEnd, which would
     * otherwise run onEnd twice.
     */
    private var called = false

    override fun onAnimationEnd(animation: Animator) {
        if (!called) {
            called = true
            onEnd()
        }
    }

    /**
     * Routed through onAnimationEnd so that cancel and end share the once-only guard.
     */
    override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)
}

/** Step one drawn complete: its icon, indicator, bars and text take the animated colour. */
class IconCompleteUpdateListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) :
    RowTintUpdateListener(icon, layout, R.id.progress_step_1, R.id.progress_1_text, R.id.progress_1, R.id.progress_1_complete)

/**
 * Passes onEnd to EndCallbackListener, so it runs once when the animator it is added to ends or is
 * cancelled. The same holds for the reset listeners below.
 */
class IconCompleteAnimatorListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) : EndCallbackListener(onEnd)

/** Step one back to not complete: the same row takes the colour back. */
class IconResetUpdateListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) :
    RowTintUpdateListener(icon, layout, R.id.progress_step_1, R.id.progress_1_text, R.id.progress_1, R.id.progress_1_complete)

class IconResetAnimatorListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) : EndCallbackListener(onEnd)

/** The review step's icon back to not complete: icon 4, its indicator, the bar into it and its text. */
class LastIconResetUpdateListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) :
    RowTintUpdateListener(icon, layout, R.id.progress_step_4, R.id.progress_4_text, R.id.progress_3_complete)

class LastIconResetAnimatorListener(icon: ImageView, layout: StepViewLayout, onEnd: () -> Unit) : EndCallbackListener(onEnd)

/** The opening fade of step one (0 to 100): its icon and text go from inactive to active. */
class StepProgressUpdateListener(private val layout: StepViewLayout) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Floats; the class comment gives a range of 0 to 100.
        val value = animation.animatedValue as Float
        val context = layout.context
        // The icon bitmap is rebuilt through AppUtils.createProgressIcon on every frame from the
        // current value.
        layout.findViewById<ImageView>(R.id.progress_icon_1)?.setImageBitmap(
            AppUtils.createProgressIcon(context, R.drawable.ic_kyc_personal, R.color.goldSecondary, R.color.gray96, value))
        layout.findViewById<TextView>(R.id.progress_1_text)?.let {
            AppUtils.blendTextColor(it, context, R.color.goldSecondary, R.color.gray96, value)
        }
        layout.invalidate()
    }
}

/**
 * Told when step one's indicator has filled: the bar under step one grows from nothing to half of
 * its container (150 ms), then [onEnd] runs.
 */
class StepIndicatorListener(private val layout: StepViewLayout, private val onEnd: () -> Unit) : () -> Unit {
    override fun invoke() {
        val bar = layout.findViewById<View>(R.id.progress_1)
        val container = layout.findViewById<View>(R.id.progress_1_container)
        // When a view is missing, the animation is skipped but onEnd still runs, so the caller's
        // sequence continues.
        if (bar == null || container == null) {
            onEnd()
            return
        }
        // The height is read once, so every frame keeps it while only the width changes.
        val height = bar.height
        // A 300 px container animates the bar's width from 0 to 150 px.
        ValueAnimator.ofInt(0, container.width / 2).apply {
            duration = 150L
            addUpdateListener {
                // These params only work if the bar's parent is a RelativeLayout. They carry only
                // width and height, so the bar keeps none of its earlier rules or margins.
                bar.layoutParams = RelativeLayout.LayoutParams(it.animatedValue as Int, height)
                layout.invalidate()
            }
            // onEnd runs once, whether the animation ends or is cancelled.
            addListener(EndCallbackListener(onEnd))
            start()
        }
    }
}
