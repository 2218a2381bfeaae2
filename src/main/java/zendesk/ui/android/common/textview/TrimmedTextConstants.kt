/*
 * Sample text, line count and sizes used by the trimmed text preview.
 */
package zendesk.ui.android.common.textview

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

internal object TrimmedTextConstants {
  public const val TextWithLongWord: String = "An example of a quick reply with long wooooooooooooooooord."

  public const val MinLines: Int = 1

  public const val InitialMaxLineWidth: Float = 0F

  public val MediumFontSize: TextUnit = 20.sp

  /**
   * em values scale with the font size: at 20.sp, 0.2.em gives 4sp of spacing and 2.em gives a
   * 40sp line height.
   */
  public val Spacing: TextUnit = 0.2.em

  public val LineHeight: TextUnit = 2.em
}
