/*
 * Formats API numbers for display with fixed US symbols, and parses them back to doubles.
 */
package core.app.format

import app.common.numbers.asBigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * [value] (a number as the API sends it) with thousands grouped by "," and between
 * [minFractionDigits] and [maxFractionDigits] decimals, cut towards zero: "12345.6789", 0, 2 gives
 * "12,345.67". Text that is no number counts as 0.
 */
fun formatNumber(value: String?, minFractionDigits: Int, maxFractionDigits: Int): String {
    // US symbols keep "." as the decimal point and "," as the grouping separator, whatever the
    // device locale.
    val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
    format.minimumFractionDigits = minFractionDigits
    format.maximumFractionDigits = maxFractionDigits
    // DOWN cuts the extra decimals: "-1.239" with a maximum of 2 gives "-1.23", and "5" with a
    // minimum of 2 gives "5.00".
    format.roundingMode = RoundingMode.DOWN
    return format.format(value.asBigDecimal())
}

/** The number in [value]; 0.0 when it holds none. */
fun parseNumber(value: String?): Double = value.asBigDecimal().toDouble()
