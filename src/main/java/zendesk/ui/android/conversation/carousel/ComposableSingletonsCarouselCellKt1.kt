/*
 * Holds one composable lambda that renders a ButtonContainer with three buttons, the first two
 * enabled and the third disabled. It uses the same four styling values from n3_2.b.current.a as
 * the other ButtonContainer lambdas.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.toImmutableList

object ComposableSingletonsCarouselCellKt1 {

    /**
     * Each button passes isHidden = false explicitly, so all three are marked visible whatever the
     * parameter's default is.
     */
    internal val lambda2036622239: @Composable (() -> Unit) =
            @Composable {
                // Each remembered empty lambda gives its button a click handler that does nothing
                // and keeps the same instance across recompositions.
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates =
                            listOf(
                                CarouselButtonState(
                                    text = "Action 1",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                    isHidden = false,
                                ),
                                CarouselButtonState(
                                    text = "Action 2",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                    isHidden = false,
                                ),
                                CarouselButtonState(
                                    text = "Action 3",
                                    isEnabled = false,
                                    clickLambda = remember { {} },
                                    isHidden = false,
                                )
                            ).toImmutableList()
                )
            }
}
