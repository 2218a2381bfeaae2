/*
 * Helpers for parsing and formatting numbers and pair strings. Strings are parsed to Double or
 * BigDecimal with spaces removed and zero as the fallback. BigDecimals are cut to a fixed scale
 * and printed as plain text, which getChangeValueText uses to build signed percentages.
 */
package com.galtedex.ui.widget

import android.content.Context

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Map<String, *>.convertToStringMap(): Map<String, String> {
    val stringMap = mutableMapOf<String, String>()
    forEach { (key, value) ->
        (value as? String)?.let {
            stringMap[key] = it
        }
    }
    return stringMap
}

fun getChangeValueText(value: BigDecimal): String {
    return when {
        value > BigDecimal.ZERO -> "+${
            value.abs().toPrecision(2)
        }%"
        value < BigDecimal.ZERO -> "-${
            value.abs().toPrecision(2)
        }%"
        else -> "${value.abs().toPrecision(2)}%"
    }
}

fun String.getPairPart(partIndex: Int): String {
    return when {
        // A slash takes precedence over an underscore; for example, "BTC/USDT" with index 0 gives
        // "BTC".
        this.contains("/") && this.split("/").size >= partIndex ->
            this.split("/")[partIndex]

        this.contains("_") && this.split("_").size >= partIndex ->
            this.split("_")[partIndex]

        else -> ""
    }.trim()
}

fun BigDecimal.stripZeros(): BigDecimal = if (this.compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO else this.stripTrailingZeros()

fun BigDecimal.isZero() = this.compareTo(BigDecimal.ZERO) == 0

fun String?.toDoubleOrZero(): Double {
    val cleaned = this?.replace(" ", "")
    return cleaned?.toDoubleOrNull() ?: 0.0
}

fun String?.toBigDecimalOrZero(): BigDecimal {
    val cleaned = this?.replace(" ", "")
    return cleaned?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}

@Suppress("DEPRECATION")
fun BigDecimal?.toPrecision(prec: Int?, roundingMode: Int = BigDecimal.ROUND_DOWN): String {
    if (this == null || this.isZero()) {
        return BigDecimal.ZERO.toPlainString()
    }
    // Rounds down by default and uses scale 4 when prec is null; for example, 1.5099 with prec 2
    // becomes 1.50, and stripping trailing zeros then prints 1.5.
    val parts = this.setScale(prec ?: 4, roundingMode)
    val stripped = parts.stripZeros()
    return stripped.toPlainString()
}
