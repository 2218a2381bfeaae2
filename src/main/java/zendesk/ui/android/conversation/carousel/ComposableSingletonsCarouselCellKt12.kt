/*
 * Holds one composable lambda that renders a CarouselCell with fixed title and description text.
 * Its style and buttonContainer slots take lambdas stored in ComposableSingletonsCarouselCellKt.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable

object ComposableSingletonsCarouselCellKt12 {

    internal val lambda_82825778: @Composable (() -> Unit) =
            @Composable {
                // Title and description both use n3_2.b.current.a.o as their style, and only the
                // title is given an explicit color.
                CarouselCell(
                    title = "Carousel Cell Title",
                    titleStyle = n3_2.b.current.a.o,
                    titleColor = n3_2.b.current.a.n,
                    descriptionStyle = n3_2.b.current.a.o,
                    description = "This is a description for the carousel cell.",
                    style = ComposableSingletonsCarouselCellKt.lambda333066855,
                    buttonContainer = ComposableSingletonsCarouselCellKt.lambda_1270937018
                )
            }
}
