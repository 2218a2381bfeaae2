/*
 * Four fixed lambdas: two call OptionMenu directly and two show those same menus inside a Surface.
 * Each menu uses one color for its foreground, menu background and divider, uses that color at 0.2
 * alpha for cell selection, and gets an empty click handler, so taps do nothing.
 */
package zendesk.ui.android.conversation.optionmenu

import Bj.j_2
import N0.n3_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

/**
 * Static composable content showing [OptionMenu] with all options or a single option, optionally inside a [Surface].
 */
internal object ComposableSingletonsOptionMenu {
    /**
     * Surface around the menu that offers only DownloadTranscript.
     */
    internal val lambda1379148543: @Composable () -> Unit = {
        Surface {
            ComposableSingletonsOptionMenu.lambda1031582342()
        }
    }

    /**
     * Surface around the menu built from OptionMenuConstants.Options.
     */
    internal val lambda885178606: @Composable () -> Unit = {
        Surface {
            ComposableSingletonsOptionMenu.lambda973720649()
        }
    }

    internal val lambda1031582342: @Composable () -> Unit = {
        OptionMenu(
            options = j_2.g(listOf(OptionMenuType.DownloadTranscript)),
            foreground = n3_2.b.current.a.o,
            menuBackground = n3_2.b.current.a.o,
            cellSelectionBackground = n3_2.b.current.a.o.copy(alpha = 0.2f),
            divider = n3_2.b.current.a.o,
            onClick = {},
        )
    }

    internal val lambda973720649: @Composable () -> Unit = {
        OptionMenu(
            options = OptionMenuConstants.Options,
            foreground = n3_2.b.current.a.o,
            menuBackground = n3_2.b.current.a.o,
            cellSelectionBackground = n3_2.b.current.a.o.copy(alpha = 0.2f),
            divider = n3_2.b.current.a.o,
            onClick = {},
        )
    }
}
