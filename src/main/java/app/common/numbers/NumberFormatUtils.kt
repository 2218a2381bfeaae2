/*
 * Wraps the BigDecimal helpers of Numbers.kt for static callers; unreadable text counts as zero
 * and division by zero gives zero.
 */
package app.common.numbers

import java.math.BigDecimal
import java.math.RoundingMode

/** Balance arithmetic for the wallet storages. */
object NumberFormatUtils {
    private const val DEFAULT_SCALE = 8

    /**
     * [value] rounded to [scale] decimals with [roundingMode] (a java.math.BigDecimal rounding
     * constant), without trailing zeros. Bit 1 of [mask] means "round down", bit 2 "8 decimals".
     */
    @JvmStatic
    fun format(value: BigDecimal, roundingMode: Int, scale: Int, mask: Int): String {
        // The mask bits override the arguments: mask 3 cuts 1.234567891 to 8 decimals rounding
        // down, giving "1.23456789", whatever roundingMode and scale say.
        val mode = if (mask and 1 != 0) RoundingMode.DOWN else RoundingMode.valueOf(roundingMode)
        val decimals = if (mask and 2 != 0) DEFAULT_SCALE else scale
        return value.stringByTrimmingTrailingZeros(decimals, mode)
    }

    @JvmStatic
    fun divide(value: BigDecimal, divisor: BigDecimal): BigDecimal = value / divisor

    @JvmStatic
    fun toBigDecimal(value: String?): BigDecimal = value.asBigDecimal()

    @JvmStatic
    fun isZero(value: String?): Boolean = value.asBigDecimal().signum() == 0

    private fun BigDecimal.stringByTrimmingTrailingZeros(scale: Int, mode: RoundingMode): String {
        val cut = setScale(scale, mode)
        // Zero always comes back as "0", and toPlainString keeps 100 as "100" after
        // stripTrailingZeros.
        return if (cut.signum() == 0) "0" else cut.stripTrailingZeros().toPlainString()
    }
}
