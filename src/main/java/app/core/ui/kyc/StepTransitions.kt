/*
 * Callbacks run when the KYC screen's step animations end. Each one clears the activity's
 * transitionRunning flag. The per-step classes differ only in getting the activity from a
 * completion object. The completed-review variant runs one more colour animation first and clears
 * the flag only when that ends.
 */
package app.core.ui.kyc

import com.galtedex.ui.kyc.KycActivity
import com.galtedex.ui.kyc.StepFiveCompletion
import com.galtedex.ui.kyc.StepFourCompletion
import com.galtedex.ui.kyc.StepOneCompletion
import com.galtedex.ui.kyc.StepThreeCompletion
import com.galtedex.ui.kyc.StepTwoCompletion
import com.galtedex.uikit.StepViewLayout

/** The last animation of a chain has ended: the KYC screen's Next and previous respond again. */
open class TransitionEnd(private val activity: KycActivity) : () -> Unit {
    /**
     * Clearing the flag is the only effect, so a chain that never reaches one of these callbacks
     * leaves the flag set.
     */
    override fun invoke() = activity.transitionRunning.set(false)
}

/** End of the move back to step one (after step two was reset). */
class StepOneCompletionEnd(completion: StepOneCompletion) : TransitionEnd(completion.activity)

/** End of step two drawn complete (after the move to it). */
class StepTwoCompletionEnd(completion: StepTwoCompletion) : TransitionEnd(completion.activity)

/** End of the move back to step two (after step three was reset). */
class StepThreeCompletionEnd(completion: StepThreeCompletion) : TransitionEnd(completion.activity)

/** End of step three drawn complete (after the move to it). */
class StepFourCompletionEnd(completion: StepFourCompletion) : TransitionEnd(completion.activity)

/** End of the move back to step three (after the review icon was reset). */
class StepFiveCompletionEnd(completion: StepFiveCompletion) : TransitionEnd(completion.activity)

/** End of the move to the review step after a submission: the review stays pending. */
class ReviewTransition(layout: StepViewLayout, activity: KycActivity) : TransitionEnd(activity)

/** End of the move to the review step when the review is already passed: it is drawn complete too. */
class CompletedReviewTransition(private val layout: StepViewLayout, activity: KycActivity) : TransitionEnd(activity) {
    /**
     * super.invoke runs only from the colour animation's end callback, so the flag stays set until
     * the step-4 colour change finishes.
     */
    override fun invoke() = layout.animateStep4Color { super.invoke() }
}
