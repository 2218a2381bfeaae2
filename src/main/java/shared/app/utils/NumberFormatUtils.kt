/*
 * Thin wrappers that route decimal parsing, trailing-zero formatting and division through the
 * shared number extensions, so callers use one object instead of importing each extension.
 */
package shared.app.utils

import app.common.numbers.asBigDecimal
import app.common.numbers.div
import app.common.numbers.stringByTrimmingTrailingZeros
import java.math.BigDecimal

/** Balance arithmetic for the trade wallet storage. */
object NumberFormatUtils {
    fun parseDecimal(value: String?): BigDecimal = value.asBigDecimal()

    fun formatDecimal(value: BigDecimal, scale: Int = 8): String = value.stringByTrimmingTrailingZeros(scale)

    fun divide(value: BigDecimal, divisor: BigDecimal): BigDecimal = value / divisor
}
