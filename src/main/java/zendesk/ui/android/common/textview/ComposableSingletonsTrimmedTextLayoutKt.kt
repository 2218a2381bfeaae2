/*
 * Holds preview content for TrimmedTextLayout: a fixed long-word sentence styled with the shared
 * constants and wrapped in a Surface.
 */
package zendesk.ui.android.common.textview

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

object ComposableSingletonsTrimmedTextLayoutKt {
  // Sample trimmed text with a long word, used by the preview
  internal val trimmedTextSample: @Composable ()->Unit = @Composable {
    // softWrap with maxLines set to Int.MAX_VALUE puts no cap on the line count. The long word's
    // width, not a line limit, then shapes the layout, and Clip cuts any overflow without an
    // ellipsis.
    TrimmedTextLayout(text = TrimmedTextConstants.TextWithLongWord, color = q1.v_2.f,
        fontSize = TrimmedTextConstants.MediumFontSize, fontStyle = W1.j_2(1),
        fontWeight = W1.l.m, fontFamily = W1.e_2.e,
        letterSpacing = TrimmedTextConstants.Spacing, textDecoration = d2.k_2.c,
        textAlign = TextAlign.Center, lineHeight = TrimmedTextConstants.LineHeight,
        overflow = TextOverflow.Clip, softWrap = true,
        maxLines = Int.MAX_VALUE,
        minLines = TrimmedTextConstants.MinLines)}

  // Preview content: the sample wrapped in a Surface
  internal val trimmedTextSurface: @Composable ()->Unit = @Composable {
    Surface {
    trimmedTextSample()}}
}
