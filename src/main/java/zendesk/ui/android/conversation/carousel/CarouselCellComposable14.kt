/*
 * Composes one CarouselCell with a fixed title and description, lambda1861586269 as media and
 * lambda350829668 as buttons, reading three values from n3_2.b.current.a.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

internal object CarouselCellComposable14 {
    @Composable
    operator fun invoke() {
        val textColor = n3_2.b.current.a.o
        val descriptionColor = n3_2.b.current.a.n
        // Title and button text get the same value a.o, while the description gets a.n.
        val buttonTextColor = n3_2.b.current.a.o

        CarouselCell(
            "Carousel Cell Title",
            textColor,
            descriptionColor,
            buttonTextColor,
            description = "This is a description for the carousel cell.",
            media = lambda1861586269,
            buttons = lambda350829668
        )
    }
}
