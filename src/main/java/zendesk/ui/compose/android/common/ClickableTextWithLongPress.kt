/*
 * Shows annotated text that reports a long press as a plain event and a tap as the character
 * offset under the finger. The Text's layout callback stores each new layout in remembered state,
 * and the tap handler reads that state to turn a touch position into an offset.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun LongClickableText(
    text: AnnotatedString,
    onClick: (offset: Int) -> Unit,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle.Default,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    onLongClick: () -> Unit,
) {
    // Kept in remembered state so the gesture handler, which is set up once, reads the layout from
    // the latest text layout.
    var layoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    val pressIndicator =
        Modifier
            .pointerInput(Unit) {
                // detectTapGestures tells a long press apart from a tap, so one gesture fires only
                // one of the two callbacks.
                detectTapGestures(
                    onLongPress = { _ -> onLongClick() },
                    onTap = { position ->
                        // Taps are mapped to a character offset once the text has been laid out
                        layoutResult?.let {
                            // A tap on the third character gives offset 2, for example.
                            onClick(it.getOffsetForPosition(position))
                        }
                    }
                )
            }

    // The press modifier is added after the caller's modifier, so the touch area is what remains
    // after that modifier, such as any padding.
    Text(
        text = text,
        modifier = modifier.then(pressIndicator),
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { layoutResult = it },
        style = style
    )
}
