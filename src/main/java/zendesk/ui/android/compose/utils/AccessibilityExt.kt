/*
 * Draws a circular focus ring around content only when the element is focused and a key event has
 * been seen, so keyboard or D-pad focus is marked but touch focus is not. Focus comes from the
 * caller's interaction source, key events set a remembered flag, and a launched effect combines
 * the two into the ring color.
 */
package zendesk.ui.android.compose.utils

import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun FocusBorder(
    color: Color,
    borderWidth: Dp,
    padding: Dp,
    interactionSource: InteractionSource,
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Both flags survive recomposition, and hasInteracted is never reset here, so after one key
    // event reaches this box, later focus from any source also shows the ring.
    var shouldShowBorder = remember { mutableStateOf(false) }
    var hasInteracted = remember { mutableStateOf(false) }

    // The border is only shown for focus reached after a key event
    LaunchedEffect(isFocused, hasInteracted.value) {
        shouldShowBorder.value = isFocused && hasInteracted.value
    }

    val displayedColor = if (shouldShowBorder.value) {
        color
    } else {
        Color.Transparent
    }

    // Key events return false so they keep propagating; both paddings sit outside the ring, which
    // is always drawn and only turns transparent when it is hidden, and a null indication draws no
    // ripple or highlight.
    Box(
        modifier = modifier
            .onKeyEvent(
                onKeyEvent = { event ->
                    hasInteracted.value = true
                    false
                },
            )
            .padding(paddingValues)
            .padding(padding)
            .border(
                width = borderWidth,
                brush = SolidColor(displayedColor),
                shape = CircleShape,
            )
            .indication(interactionSource, null),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
