/*
 * Extension helpers for widget display code. They cover theme checks, lenient parsing of strings
 * into numbers with a zero fallback, rounding and formatting of BigDecimal amounts, splitting pair
 * strings, and picking a stable-coin ticker from the package name. The functions are independent
 * apart from a short chain: getChangeValueText calls toPrecision, which calls isZero and
 * stripZeros.
 */
package com.galtedex.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.os.Build

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

fun Context.isDarkThemeOn(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * True only for a dark UI mode on API levels below Android 12 (S).
 */
fun Context.isNeedUseDarkWidget(): Boolean = isDarkThemeOn() && Build.VERSION.SDK_INT < Build.VERSION_CODES.S

/**
 * Spaces are removed first, so "1 000.5" parses; null or unparseable text gives zero.
 */
fun String?.toBigDecimalOrZero() = this?.replace(" ", "")?.toBigDecimalOrNull() ?: BigDecimal.ZERO

fun String?.toDoubleOrZero() = this?.replace(" ", "")?.toDoubleOrNull() ?: 0.0

fun BigDecimal.isZero() = this.compareTo(BigDecimal.ZERO) == 0

/**
 * Any zero, whatever its scale, comes back as the plain ZERO constant.
 */
fun BigDecimal.stripZeros() = if (this.isZero()) BigDecimal.ZERO else this.stripTrailingZeros()

/**
 * By default the value is truncated to 4 places and trailing zeros are dropped, so 1.23456 gives
 * "1.2345" and 2.50000 gives "2.5"; null or zero gives "0".
 */
fun BigDecimal?.toPrecision(prec: Int? = null, roundingMode: Int = BigDecimal.ROUND_DOWN): String {
    return if ((null == this) || this.isZero()) BigDecimal.ZERO.toPlainString()
    else this
        .setScale(prec ?: 4, roundingMode)
        .stripZeros()
        .toPlainString()
}

/**
 * The sign comes from the original value and the magnitude is truncated to 2 places: -3.456 gives
 * "-3.45%", and zero gives "0%".
 */
fun BigDecimal.getChangeValueText(): String = when {
    this > BigDecimal.ZERO -> "+"
    this < BigDecimal.ZERO -> "-"
    else -> ""
} + this.abs().toPrecision(2) + "%"

/**
 * Entries whose value is not a String, nulls included, are dropped.
 */
fun Map<String, Any?>.convertToStringMap(): Map<String, String> {
    val resultMap = mutableMapOf<String, String>()
    for ((key, value) in this) {
        if (value is String) {
            resultMap[key] = value
        }
    }
    return resultMap
}

fun String.getPairPart(partIndex: Int): String {
    return when {
        // "/" is tried before "_", and an out-of-range index yields "": "BTC/USDT" with index 1
        // gives "USDT".
        this.contains("/") && (this.split("/").size > partIndex) -> this.split("/")[partIndex]
        this.contains("_") && (this.split("_").size > partIndex) -> this.split("_")[partIndex]
        else -> ""
    }.trim()
}

fun String.formatWithGrouping(): String {
    return this.toBigDecimalOrNull()?.let {
        val symbols = DecimalFormatSymbols(Locale.US)
        val integerPart = it.toBigInteger().abs().toString()
        // Show exactly as many fraction digits as the value has after stripping trailing zeros
        val fractionDigits = it.stripTrailingZeros().scale().coerceAtLeast(0)
        // "1234.50" strips to scale 1, giving pattern "#,##0.#" and output "1,234.5"; non-numeric
        // input is returned unchanged.
        val pattern = "#,##0" + if (fractionDigits > 0) ".${"#".repeat(fractionDigits)}" else ""
        val decimalFormat = DecimalFormat(pattern, symbols)
        decimalFormat.format(it)
    } ?: this
}

fun Context.getBaseStableCoin() =
    if (this.packageName == "com.galtedex.eu.android") {
        "USDC"
    } else {
        "USDT"
    }
