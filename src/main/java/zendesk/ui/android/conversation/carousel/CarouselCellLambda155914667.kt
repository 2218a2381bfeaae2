/*
 * Composes a full CarouselCell with the standard title and description, lambda1123588683 as media
 * and lambda2011626220 as buttons. Title and button text share value a.o.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

internal val lambda155914667: @Composable () -> Unit = {
    val textColor = n3_2.b.current.a.o
    val descriptionColor = n3_2.b.current.a.n
    val buttonTextColor = n3_2.b.current.a.o
    CarouselCell(
        "Carousel Cell Title",
        textColor,
        descriptionColor,
        buttonTextColor,
        description = "This is a description for the carousel cell.",
        media = lambda1123588683,
        buttons = lambda2011626220,
    )
}
