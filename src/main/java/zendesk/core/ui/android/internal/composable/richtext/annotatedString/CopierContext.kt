/*
 * Colours handed to each SpanCopier while it copies spans into text.
 */
package zendesk.core.ui.android.internal.composable.richtext.annotatedString

import androidx.compose.ui.graphics.Color

data class CopierContext(
    val textColor: Color,
    val linkTextColor: Color
)
