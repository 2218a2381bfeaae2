/*
 * Composes CarouselCell with a very long title and description, plus lambda2018385562 as media and
 * lambda1058302117 as buttons, using the same three values from n3_2.b.current.a as the shorter
 * cell compositions.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

internal object CarouselCellComposable9 {
    @Composable
    operator fun invoke() {
        val textColor = n3_2.b.current.a.o
        val descriptionColor = n3_2.b.current.a.n
        val buttonTextColor = n3_2.b.current.a.o

        // Both strings run to several sentences, far more than one line holds. Composing this
        // shows how CarouselCell lays out title and description text that wraps over many lines.
        CarouselCell(
            "Carousel Cell Title with a very long text that should be truncated after a certain number of lines to ensure that the UI remains clean and user-friendly. This title goes on and on to test the truncation. Even more text to make sure it exceeds the limit.",
            textColor,
            descriptionColor,
            buttonTextColor,
            description = "This is a description for the carousel with a very long text that should be truncated after a certain number of lines to ensure that the UI remains clean and user-friendly. This description goes on and on to test the truncation. Even more text to make sure it exceeds the limit.",
            media = lambda2018385562,
            buttons = lambda1058302117
        )
    }
}
