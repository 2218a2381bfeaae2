/*
 * Holds one composable lambda rendering a ButtonContainer with a single enabled, visible button
 * labeled Action, using the shared styling values from n3_2.b.current.a.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.toImmutableList

object ComposableSingletonsCarouselCellKt13 {

    /**
     * The field is initialized once with the object, so every read returns the same lambda.
     */
    internal val lambda1667723818: @Composable (() -> Unit) =
            @Composable {
                // The one-element list is built with listOf and converted with toImmutableList to
                // match the immutable list type used for buttonStates. The remembered empty lambda
                // keeps a no-op click handler stable across recompositions.
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates =
                            listOf(
                                CarouselButtonState(
                                    text = "Action",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                    isHidden = false,
                                )
                            ).toImmutableList()
                )
            }
}
