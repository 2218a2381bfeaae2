/*
 * Formats decimal amounts for display by truncating toward zero and never rounding up, either
 * trimmed of trailing zeros or padded to a fixed number of decimals.
 */
package shared.core.format

import app.common.numbers.asBigDecimal
import java.math.BigDecimal
import java.math.RoundingMode

/** This amount cut to [precision] decimals, without trailing zeros: "1.23000" gives "1.23". */
fun String?.formatNumber(precision: Int = 8): String = asBigDecimal().formatCut(precision)

/** This amount with exactly [decimals] decimals, cut: 1.5 with 2 gives "1.50". */
fun Double.formatAmount(decimals: Int): String =
    BigDecimal.valueOf(this).setScale(maxOf(decimals, 0), RoundingMode.DOWN).toPlainString()

private fun BigDecimal.formatCut(precision: Int): String {
    val cut = setScale(maxOf(precision, 0), RoundingMode.DOWN)
    // Zero returns "0" directly; otherwise toPlainString keeps stripped values like 1000 from
    // showing as 1E+3.
    return if (cut.signum() == 0) "0" else cut.stripTrailingZeros().toPlainString()
}
