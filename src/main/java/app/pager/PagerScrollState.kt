/*
 * Provides ScrollableState for a pager by delegating to a BarcodeMessage built from the initial
 * page, offset fraction and page-count provider. Scroll progress and raw deltas go to its
 * scrollableState, and scroll blocks go to r with the caller's priority.
 */
package app.pager

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.pager.r
import app.callbacks.AnimationBuilder
import app.camera.bridge.ModifierLambda
import app.saveable.SaverFactory
import compose.gestures.ScrollableState

class PagerScrollState(initialPage: Int, initialPageOffsetFraction: Float, pageCountProvider: () -> Any?) : ScrollableState {

    override val isScrollInProgress: Boolean get() = state.scrollableState.isScrollInProgress
    @JvmField
    val state = BarcodeMessage(initialPage, initialPageOffsetFraction, pageCountProvider)
    override suspend fun scroll(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) {
        state.r(priority, block)
    }
    override fun dispatchRawDelta(delta: Float): Float = state.scrollableState.dispatchRawDelta(delta)

    companion object {

        @JvmField
        val Saver = SaverFactory.create(
            AnimationBuilder(22),
            ModifierLambda(17)
        )
    }
}
