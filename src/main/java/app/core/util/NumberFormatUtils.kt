/*
 * Parses typed amounts in which "," may be the decimal separator, and formats amounts through a
 * shared formatter.
 */
package app.core.util

import java.math.BigDecimal

/** Numbers of the fiat deposit. */
object NumberFormatUtils {
    /**
     * Blank or unparseable text gives ZERO instead of an error. " 1,5 " gives 1.5 and "abc" gives
     * 0.
     */
    @JvmStatic
    fun toBigDecimal(text: String): BigDecimal = text.trim().replace(',', '.').toBigDecimalOrNull() ?: BigDecimal.ZERO

    /**
     * Same rules as toBigDecimal, but returns a Double and 0.0 on failure.
     */
    @JvmStatic
    fun parseDouble(text: String): Double = text.trim().replace(',', '.').toDoubleOrNull() ?: 0.0

    /** [value] with [minDecimals]..[maxDecimals] decimals ([mask] as the callers pass it). */
    @JvmStatic
    fun formatAmount(value: Double, minDecimals: Int, maxDecimals: Int, mask: Int): String =
        app.core.data.db.dao.MarketActivityDao.AppUtils.formatNumber(value, if (maxDecimals == 0) 8 else maxDecimals, minDecimals, mask)
}
