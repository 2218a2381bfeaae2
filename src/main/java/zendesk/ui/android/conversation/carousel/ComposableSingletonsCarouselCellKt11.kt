/*
 * Holds one composable lambda rendering a ButtonContainer with no buttons, using the same four
 * styling values from n3_2.b.current.a as elsewhere.
 */
package zendesk.ui.android.conversation.carousel

import N0.n3_2
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf

object ComposableSingletonsCarouselCellKt11 {

    internal val lambda_735892031: @Composable (() -> Unit) =
            @Composable {
                // persistentListOf() with no arguments gives an empty immutable list directly.
                ButtonContainer(
                    subtextColor = n3_2.b.current.a.b,
                    subtextHorizontalAlignment = n3_2.b.current.a.a,
                    subtextStyle = n3_2.b.current.a.s,
                    buttonColor = n3_2.b.current.a.r,
                    buttonStates = persistentListOf()
                )
            }
}
