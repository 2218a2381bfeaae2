/*
 * Composes ButtonContainer with one button labelled "Action", passing four values from
 * n3_2.b.current.a positionally ahead of the named buttons argument.
 */
package zendesk.ui.android.conversation.carousel

import Bj.j_2
import N0.n3_2
import androidx.compose.runtime.Composable

internal object CarouselCellComposable3 {
    @Composable
    operator fun invoke() {
        // Buttons for the ButtonContainer
        val buttons = j_2.g(
            listOf(
                CarouselButtonState("Action", true, {}, false)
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
