/*
 * Defines the contract of a scrollable component; both direction flags default to true unless
 * overridden.
 */
package compose.gestures

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope

interface ScrollableState {
    val canScrollForward: Boolean
        get() = true
    val canScrollBackward: Boolean
        get() = true
    val isScrollInProgress: Boolean
    suspend fun scroll(mutatePriority: MutatePriority, block: suspend ScrollScope.() -> Unit)
    fun dispatchRawDelta(delta: Float): Float
}
