/*
 * Holds fixed text metrics and a long-word sample string; LineHeight of 2.em is twice the font
 * size.
 */
package zendesk.ui.compose.android.common

import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

internal object TrimmedTextConstants {
    val Spacing = 0.2.sp
    val LineHeight = 2.em
    val MediumFontSize = 20.sp
    const val InitialMaxLineWidth = 0.0f
    const val MinLines = 1
    const val TextWithLongWord =
        "An example of a quick reply with long wooooooooooooooooord."
}
