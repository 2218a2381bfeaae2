/*
 * Composes ButtonContainer with one button labelled "Loading..." whose last CarouselButtonState
 * argument is true. The "Action" button in CarouselCellComposable3 passes false there, and that is
 * the only other difference.
 */
package zendesk.ui.android.conversation.carousel

import Bj.j_2
import N0.n3_2
import androidx.compose.runtime.Composable

internal object CarouselCellComposable6 {
    @Composable
    operator fun invoke() {
        val buttons = j_2.g(
            listOf(
                CarouselButtonState("Loading...", true, {}, true)
            )
        )

        ButtonContainer(
            n3_2.b.current.a.b,
            n3_2.b.current.a.a,
            n3_2.b.current.a.s,
            n3_2.b.current.a.r,
            buttons = buttons
        )
    }
}
