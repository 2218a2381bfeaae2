/*
 * Sets the KYC activity's shared transitionRunning flag back to false when a step indicator
 * animation ends; the owner must be a KycActivity or the cast fails.
 */
package unnamed

import com.galtedex.ui.kyc.KycActivity

/**
 * End of a step indicator animation that a change of the allowed step started ([action] 0 to 5:
 * step one, two or three drawn complete or reset): Next and previous respond again.
 */
class TransitionEndCallback(@JvmField val action: Int, @JvmField val owner: Any) : () -> Unit {
    override fun invoke() {
        (owner as KycActivity).transitionRunning.set(false)
    }
}
