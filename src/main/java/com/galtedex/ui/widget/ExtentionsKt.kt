/*
 * Shared helpers for formatting prices and percentage changes, splitting pair symbols, parsing
 * loose numeric strings and checking the theme.
 */
package com.galtedex.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.math.BigDecimal

@Suppress("UNCHECKED_CAST")
fun convertToStringMap(originalMap: Map<String, *>): Map<String, String> {
    return originalMap.filterValues { it is String } as Map<String, String>
}

fun getChangeValueText(value: BigDecimal): String {
    val text = when {
        value > BigDecimal.ZERO -> "+"
        value < BigDecimal.ZERO -> "-"
        else -> ""
    } + value.abs().toPrecision(2) + "%"
    return text
}

fun String.getPairPart(partIndex: Int) = when {
    // Tries "/" before "_", so "BTC/USDT".getPairPart(1) returns "USDT"; a string with neither
    // separator yields an empty string.
    contains("/") && split("/").size >= partIndex -> split("/")[partIndex]
    contains("_") && split("_").size >= partIndex -> split("_")[partIndex]
    else -> ""
}.trim()

val Context.isDarkThemeOn: Boolean
    get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * True only in night mode on releases before Android 12 (API S).
 */
val Context.isNeedUseDarkWidget: Boolean
    get() = isDarkThemeOn && Build.VERSION.SDK_INT < Build.VERSION_CODES.S

val BigDecimal.isZero: Boolean
    get() = compareTo(BigDecimal.ZERO) == 0

fun BigDecimal.stripZeros(): BigDecimal =
    if (compareTo(BigDecimal.ZERO) == 0) BigDecimal.ZERO else
        stripTrailingZeros()

fun String?.toBigDecimalOrZero(): BigDecimal {
    // Spaces are removed before parsing, so "1 234.5" parses, while null or unparsable text gives
    // zero.
    return this?.replace(" ", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
}

fun String?.toDoubleOrZero(): Double {
    return this?.replace(" ", "")?.toDoubleOrNull() ?: 0.0
}

/**
 * Truncates toward zero to prec places (4 when prec is null), then drops trailing zeros: 1.23999
 * with prec 2 gives "1.23" and 2.50 gives "2.5"; null or zero gives "0".
 */
fun BigDecimal?.toPrecision(prec: Int?, roundingMode: Int = BigDecimal.ROUND_DOWN): String {
    return if (this == null || isZero) BigDecimal.ZERO.toPlainString() else
        setScale(prec ?: 4, roundingMode).stripZeros().toPlainString()
}
