/*
 * String helpers that normalize numbers for display and parse them leniently.
 */
package core.app.format

import java.math.BigDecimal

/** The number as shown: no exponent, no trailing zeros ("0.00010000" shows "0.0001"); as it is when it is no number. */
fun String?.formatNumber(): String {
    val number = this?.trim()?.toBigDecimalOrNull() ?: return this ?: ""
    // Zero in any scale, such as "0.000", shows as "0".
    return if (number.signum() == 0) "0" else number.stripTrailingZeros().toPlainString()
}

/** The number, 0 when there is none. */
fun String?.toSafeDouble(): Double = this?.trim()?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

/**
 * A comma counts as the decimal point, so "1,5" parses as 1.5; text that is no number gives null.
 */
internal fun String.toBigDecimalOrNull(): BigDecimal? = try { BigDecimal(replace(',', '.')) } catch (e: NumberFormatException) { null }
