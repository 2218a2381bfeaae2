/*
 * Parses amount text into BigDecimal with zero for bad input, divides without throwing, and prints
 * amounts cut down to a scale. Text such as "1,234.5" parses as zero, because the comma becomes a
 * second point.
 */
package app.common.numbers

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/** Multiplies a ratio into a percentage. */
@JvmField
val PERCENT_FACTOR: BigDecimal = BigDecimal(100)

/** The amount in this text (a comma counts as the decimal point); zero when missing or not a number. */
fun String?.asBigDecimal(): BigDecimal =
    this?.trim()?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO

/** The amount in this text as a double; 0.0 when missing or not a number. */
fun String?.asDouble(): Double = asBigDecimal().toDouble()

/** Division that never fails on a non-terminating quotient (16 significant digits); x / 0 is 0. */
operator fun BigDecimal.div(other: BigDecimal): BigDecimal =
    if (other.signum() == 0) BigDecimal.ZERO else divide(other, MathContext.DECIMAL64)

/** Cut to [scale] decimals (rounding down) and shown without trailing zeros: 1.2300 -> "1.23". */
fun BigDecimal.stringByTrimmingTrailingZeros(scale: Int = 8): String {
    // DOWN cuts toward zero: 1.239 at scale 2 becomes 1.23, and -1.239 becomes -1.23.
    val cut = setScale(scale, RoundingMode.DOWN)
    // Anything cut to zero, such as 0.000000009 at scale 8, prints as "0".
    return if (cut.signum() == 0) "0" else cut.stripTrailingZeros().toPlainString()
}

/** The amount in this text, cut to [scale] decimals and shown without trailing zeros. */
fun String?.numberByTrimmingTrailingZeros(scale: Int = 8): String =
    asBigDecimal().stringByTrimmingTrailingZeros(scale)
