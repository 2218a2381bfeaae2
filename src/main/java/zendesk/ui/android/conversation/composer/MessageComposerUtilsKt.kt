/*
 * Holds shared composer helpers. A hardware-key handler moves the cursor, or hands focus onward at
 * the text edges. A max-line count is chosen by screen orientation, and the send button gets
 * slide-and-fade enter and exit animations. Cursor moves go out only through the
 * updateCursorPosition callback, so the caller must apply the index to its own TextFieldValue.
 */
package zendesk.ui.android.conversation.composer

import android.content.res.Configuration
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.focus.FocusManager
import zendesk.ui.android.R

/**
 * Returns true for both horizontal arrows, consuming them even when only focus moves, and false
 * for other keys. Backward moves start from selection.start and forward moves from selection.end.
 * For example, with "abc", selection 1..2 and Ltr, Left gives 0 and Right gives 3.
 */
fun composerKeyEventHandler(
    keyEvent: KeyEvent,
    textFieldValue: TextFieldValue,
    focusManager: FocusManager,
    layoutDirection: LayoutDirection,
    updateCursorPosition: (Int) -> Unit,
): Boolean {
    val selection = textFieldValue.selection
    val cursorStart = selection.start
    val cursorEnd = selection.end
    val messageLength = textFieldValue.text.length

    // Any action other than 0, the Android key-down action, returns false, so a press is not
    // handled a second time on key-up.
    if (keyEvent.nativeKeyEvent.action != 0) return false

    return when (keyEvent.key) {
        Key.DirectionLeft -> {
            // In Ltr, Left moves backward and leaves through FocusDirection.Left at index 0. In
            // Rtl, Left moves forward and leaves through FocusDirection.Next once the cursor
            // reaches messageLength.
            if (layoutDirection == LayoutDirection.Ltr) {
                if (cursorStart == 0) {
                    focusManager.moveFocus(FocusDirection.Left)
                } else {
                    updateCursorPosition(clampCursor(messageLength, cursorStart - 1))
                }
            } else {
                // LayoutDirection.Rtl
                if (cursorEnd == messageLength) {
                    focusManager.moveFocus(FocusDirection.Next)
                } else {
                    updateCursorPosition(clampCursor(messageLength, cursorEnd + 1))
                }
            }
            true
        }

        Key.DirectionRight -> {
            // This mirrors the Left case: Ltr goes forward and exits with Next at the end, and Rtl
            // goes backward and exits with FocusDirection.Right at index 0.
            if (layoutDirection == LayoutDirection.Ltr) {
                if (cursorEnd == messageLength) {
                    focusManager.moveFocus(FocusDirection.Next)
                } else {
                    updateCursorPosition(clampCursor(messageLength, cursorEnd + 1))
                }
            } else {
                // LayoutDirection.Rtl
                if (cursorStart == 0) {
                    focusManager.moveFocus(FocusDirection.Right)
                } else {
                    updateCursorPosition(clampCursor(messageLength, cursorStart - 1))
                }
            }
            true
        }

        else -> false
    }
}

/**
 * Keeps an index within the valid cursor positions 0..messageLength; with length 3, -1 becomes 0
 * and 4 becomes 3.
 */
private fun clampCursor(
    messageLength: Int,
    cursorIndex: Int,
): Int = cursorIndex.coerceIn(0, messageLength)

/**
 * Reading LocalConfiguration means a configuration change such as rotation recomposes callers with
 * the other integer resource.
 */
@Composable
fun composerMaxLinesCount(): Int {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    return if (isLandscape) {
        integerResource(
            R.integer.zuia_message_composer_max_line_count_landscape,
        )
    } else {
        integerResource(
            R.integer.zuia_message_composer_max_line_count_portrait,
        )
    }
}

/**
 * A button 200 px wide starts 100 px from its final spot (-100 when layoutDirection is 1) and
 * fades in while sliding.
 */
@Composable
fun sendButtonEnterTransition(layoutDirection: Int = 0): EnterTransition =
    slideInHorizontally(
        initialOffsetX = { fullWidth ->
            slideTransitionOffset(
                offset = fullWidth,
                layoutDirection = layoutDirection,
            )
        },
    ) + fadeIn()

/**
 * The exit uses the same offset as the enter, so the button leaves toward the side it came from.
 */
@Composable
fun sendButtonExitTransition(layoutDirection: Int = 0): ExitTransition =
    slideOutHorizontally(
        targetOffsetX = { fullWidth ->
            slideTransitionOffset(
                offset = fullWidth,
                layoutDirection = layoutDirection,
            )
        },
    ) + fadeOut()

// Half of the width, mirrored when the layout direction is right-to-left (1).
private fun slideTransitionOffset(
    offset: Int,
    layoutDirection: Int,
): Int = if (layoutDirection == 1) {
    -offset / 2
} else {
    offset / 2
}
