/*
 * Composes CarouselCell with a title, a description and lambda600753606 as buttons but no media
 * argument. CarouselCellComposable2 places this inside a Surface sized to its minimum intrinsic
 * height.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

internal val lambda1591443601: @Composable () -> Unit = {
    val textColor = n3_2.b.current.a.o
    val descriptionColor = n3_2.b.current.a.n
    val buttonTextColor = n3_2.b.current.a.o
    CarouselCell(
        "Carousel Cell Title",
        textColor,
        descriptionColor,
        buttonTextColor,
        description = "This is a description for the carousel cell.",
        buttons = lambda600753606,
    )
}
