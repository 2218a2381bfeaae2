/*
 * Turns amount strings into BigDecimal, then hands the value, as a Double, to the shared
 * formatter, with precision and minimum decimals adjusted by the mask bits.
 */
package modules.app.format

import app.core.data.db.dao.MarketActivityDao
import java.math.BigDecimal

/** The balance screen's amounts: at most 8 decimals (cut), no trailing zeros, no exponent. */
object NumberFormatUtils {
    /** A missing or unreadable amount is 0. */
    @JvmStatic
    fun parseDecimal(value: String?): BigDecimal = value?.trim()?.replace(',', '.')?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** [value] with [precision] decimals at most and [minDecimals] at least; [mask] bit 1 or 2: the default (8, 0). */
    @JvmStatic
    fun formatDecimal(value: BigDecimal, precision: Int, minDecimals: Int, mask: Int): String =
        MarketActivityDao.AppUtils.formatNumber(value.toDouble(), if (mask and 1 != 0) null else precision, if (mask and 2 != 0) 0 else minDecimals, mask)

    /**
     * Parses first, so "1,5" becomes 1.5, and null or text such as "abc" formats as zero.
     */
    @JvmStatic
    fun formatNumber(value: String?, precision: Int, minDecimals: Int, mask: Int): String =
        formatDecimal(parseDecimal(value), precision, minDecimals, mask)
}
