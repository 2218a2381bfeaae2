/*
 * Composes CarouselCell with only a title, a description and three values from n3_2.b.current.a,
 * leaving media and buttons at CarouselCell's defaults.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

internal val lambda1435274548: @Composable () -> Unit = {
    val textColor = n3_2.b.current.a.o
    val descriptionColor = n3_2.b.current.a.n
    val buttonTextColor = n3_2.b.current.a.o
    CarouselCell(
        "Carousel Cell Title",
        textColor,
        descriptionColor,
        buttonTextColor,
        description = "This is a description for the carousel cell.",
    )
}
