/*
 * Keeps the two anchors bracketing the value read from state and, once that value has moved at
 * least halfway across the bracket, offers the anchor in the direction of travel back to state.
 * updateAnchors reads the old value, writes target and velocity, and does nothing more when the
 * old value was NaN.
 */
package compose.gestures

import androidx.compose.foundation.gestures.e_2
import app.runtime.FloatStateHolder
import app.runtime.SnapshotState
import kotlin.math.abs

class AnchorTracker(val state: e_2) {
    var lowerAnchor: Any? = null
    var upperAnchor: Any? = null
    var anchorDistance = Float.NaN
    fun updateAnchors(newTarget: Float, velocity: Float) {
        val previousTarget = state.d()
        (state.f as FloatStateHolder).setFloat(newTarget)
        (state.g as FloatStateHolder).setFloat(velocity)
        if (!previousTarget.isNaN()) {
            val forward = newTarget >= previousTarget
            val anchors = state.c()
            val currentValue = state.c as SnapshotState
            val prevTarget = anchors.positionOf(currentValue.value)
            // An exact match on the current anchor brackets from it to the next anchor in the
            // direction of travel, searched from one unit beyond; otherwise the nearest anchor on
            // each side is used.
            if (state.d() == prevTarget) {
                val sign = if (forward) 1f else -1f
                val eligibleAnchor = state.c().closestAnchor(state.d() + sign, forward) ?: currentValue.value
                if (forward) {
                    lowerAnchor = currentValue.value
                    upperAnchor = eligibleAnchor
                } else {
                    lowerAnchor = eligibleAnchor
                    upperAnchor = currentValue.value
                }
            } else {
                lowerAnchor = state.c().closestAnchor(state.d(), false) ?: currentValue.value
                upperAnchor = state.c().closestAnchor(state.d(), true) ?: currentValue.value
            }
            val lower = state.c().positionOf(lowerAnchor!!)
            val upper = state.c().positionOf(upperAnchor!!)
            anchorDistance = abs(lower - upper)
            val currentUpdated =
                abs(state.d() - state.c().positionOf(currentValue.value)) >= (anchorDistance / 2f)
            if (currentUpdated) {
                val target = (if (forward) upperAnchor else lowerAnchor) ?: currentValue.value
                val condition = state.a.invoke(target) as Boolean
                if (condition) {
                    state.g(target)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun updateOffset(tracker: AnchorTracker, offsetDelta: Float) =
            tracker.updateAnchors(offsetDelta, 0f)
    }
}
