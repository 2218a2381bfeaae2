/*
 * Builds fixed composable lambdas that show the option menu alone, inside a bottom sheet, and
 * inside a Surface, for three item sets: download transcript only, end conversation only, and
 * both. Each set is layered in three steps: the menu lambda becomes the bottom sheet's content,
 * and that sheet lambda becomes the Surface's content. Colors are read through `.current` each
 * time a menu lambda composes. All click and dismiss callbacks are empty, so using these layouts
 * changes no state.
 */
package zendesk.ui.android.conversation.bottomsheet

import Bj.j_2
import N0.n3_2
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import zendesk.ui.android.conversation.optionmenu.OptionMenu
import zendesk.ui.android.conversation.optionmenu.OptionMenuType

/**
 * Text, end-conversation text and icon share one color and the separator uses another; the
 * end-conversation color is passed even though that item is absent here.
 */
internal val optionMenuDownloadTranscript: @Composable () -> Unit = {
    OptionMenu(
        // Converts the list into the collection type the option menu expects.
        optionMenuItems = j_2.g(listOf(OptionMenuType.DownloadTranscript)),
        textColor = n3_2.b.current.a.o,
        endConversationTextColor = n3_2.b.current.a.o,
        separatorColor = n3_2.b.current.a.n,
        iconColor = n3_2.b.current.a.o,
        onOptionMenuClicked = {
        }
    )
}

/**
 * Opening this sheet shows the transcript-only menu.
 */
internal val bottomSheetDownloadTranscript: @Composable () -> Unit = {
    BottomSheet(
        onDismiss = {
        },
        content = optionMenuDownloadTranscript,
    )


}

internal val surfaceBottomSheetDownloadTranscript: @Composable () -> Unit = {
    Surface(content = bottomSheetDownloadTranscript)
}

internal val optionMenuEndConversation: @Composable () -> Unit = {
    OptionMenu(
        optionMenuItems = j_2.g(listOf(OptionMenuType.EndConversation)),
        textColor = n3_2.b.current.a.o,
        endConversationTextColor = n3_2.b.current.a.o,
        separatorColor = n3_2.b.current.a.n,
        iconColor = n3_2.b.current.a.o,
        onOptionMenuClicked = {
        }
    )
}

internal val bottomSheetEndConversation: @Composable () -> Unit = {
    BottomSheet(
        onDismiss = {
        },
        content = optionMenuEndConversation,
    )
}

internal val surfaceBottomSheetEndConversation: @Composable () -> Unit = {
    Surface(content = bottomSheetEndConversation)
}

/**
 * Items follow list order, so the transcript entry appears above end conversation.
 */
internal val optionMenuAll: @Composable () -> Unit = {
    OptionMenu(
        optionMenuItems = j_2.g(listOf(OptionMenuType.DownloadTranscript, OptionMenuType.EndConversation)),
        textColor = n3_2.b.current.a.o,
        endConversationTextColor = n3_2.b.current.a.o,
        separatorColor = n3_2.b.current.a.n,
        iconColor = n3_2.b.current.a.o,
        onOptionMenuClicked = {
        }
    )
}

internal val bottomSheetAll: @Composable () -> Unit = {
    BottomSheet(
        onDismiss = {
        },
        content = optionMenuAll,
    )
}

/**
 * Outermost layer for the menu with both items.
 */
internal val surfaceBottomSheetAll: @Composable () -> Unit = {
    Surface(content = bottomSheetAll)
}
