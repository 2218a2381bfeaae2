package com.app.format

import java.math.BigDecimal
import java.math.RoundingMode

/** Amounts as the history screens show them: plain digits, no trailing zeros. */
object NumberFormatUtils {

    /** "0.50000000" gives "0.5"; text that is no number is shown as it is. */
    @JvmStatic
    fun formatAmount(amount: String): String =
        amount.trim().toBigDecimalOrNull()?.stripTrailingZeros()?.toPlainString() ?: amount

    /** [value] to at most 8 places, without trailing zeros. */
    @JvmStatic
    fun formatDecimal(value: Double): String =
        BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
