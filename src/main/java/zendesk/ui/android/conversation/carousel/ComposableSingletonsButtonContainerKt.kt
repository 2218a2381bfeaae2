/*
 * Holds fixed composable lambdas that each render a ButtonContainer with a hard-coded set of
 * button states. The sets are one enabled button, one hidden button, an enabled and disabled pair,
 * three enabled buttons, and no buttons at all. Every lambda passes the same four styling values
 * read from n3_2.b.current.a, so the variants differ only in their button lists. Every click
 * action is an empty lambda, so pressing a button in any variant has no effect.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Each field is initialized once when the object is first used, so every read of a field returns
 * the same lambda instance.
 */
object ComposableSingletonsButtonContainerKt {

    // Create a singleton instance of the composable to reuse it across multiple calls
    internal val lambda_1245666504: @Composable (() -> Unit) =
            @Composable {
                // The styling values are read inside the lambda body, so they come from whatever
                // n3_2.b.current.a holds when the lambda is composed, not when the field is
                // initialized.
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates =
                            listOf(
                                CarouselButtonState(
                                    text = "Single Action",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                )
                            ).toImmutableList()
                )
            }

    /**
     * Same single button as the first lambda but with isHidden set to true, giving a list that is
     * non-empty while its only button is flagged hidden.
     */
    internal val lambda_277372302: @Composable (() -> Unit) =
            @Composable {
                // remember { {} } keeps one empty click lambda per call site across recompositions
                // instead of allocating a new one each time, so the button state gets a stable
                // handler that does nothing.
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates =
                            listOf(
                                CarouselButtonState(
                                    text = "Single Action",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                    isHidden = true,
                                )
                            ).toImmutableList()
                )
            }

    /**
     * Two buttons where only the first is enabled, putting enabled and disabled states in one
     * container.
     */
    internal val lambda_2100280450: @Composable (() -> Unit) =
            @Composable {
                // listOf builds a read-only list, and toImmutableList converts it to the immutable
                // list type passed as buttonStates.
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
                                ),
                                CarouselButtonState(
                                    text = "Action 2",
                                    isEnabled = false,
                                    clickLambda = remember { {} },
                                )
                            ).toImmutableList()
                )
            }

    /**
     * Three enabled buttons, and none of them sets isHidden.
     */
    internal val lambda1004598625: @Composable (() -> Unit) =
            @Composable {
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
                                ),
                                CarouselButtonState(
                                    text = "Action 2",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                ),
                                CarouselButtonState(
                                    text = "Action 3",
                                    isEnabled = true,
                                    clickLambda = remember { {} },
                                )
                            ).toImmutableList()
                )
            }

    /**
     * Empty button list; persistentListOf() is already an immutable list, so it needs no
     * toImmutableList call, unlike the other variants.
     */
    internal val lambda_1018304143: @Composable (() -> Unit) =
            @Composable {
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates = persistentListOf()
                )
            }
}
