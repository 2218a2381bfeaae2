/*
 * Turns typed amounts into text and numbers; none of it holds state.
 */
package shared.app.format

import java.math.BigDecimal
import java.math.RoundingMode

/** Numbers of the send screen. */
object NumberFormatUtils {
    /** A typed amount as shown: "," becomes ".", and nothing but digits and one point stays. */
    fun formatNumber(raw: String): String {
        val text = raw.replace(',', '.').filter { it.isDigit() || it == '.' }
        val point = text.indexOf('.')
        // Example: "1,2.3a4" becomes "1.2.34" after filtering, and keeping only the first point
        // gives "1.234".
        return if (point < 0) text else text.substring(0, point + 1) + text.substring(point + 1).replace(".", "")
    }

    /** [value] with at most [maxFractionDigits] decimals (cut), no trailing zeros. */
    fun formatDouble(value: Double, maxFractionDigits: Int = 8): String =
        BigDecimal(value.toString()).setScale(maxFractionDigits, RoundingMode.DOWN).stripTrailingZeros().toPlainString()

    /**
     * Blank or unparsable text gives 0.0, and " 1,5 " gives 1.5.
     */
    fun parseDouble(text: String): Double = text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0
}
