/*
 * Small helpers for building styled text, plus thin wrappers over context lookups and rounding.
 * colored and toSpannableString make new spannables. bold sets its span on the receiver itself,
 * and concat copies the receiver into a new builder. formatDecimal works on the double's exact
 * binary value, so 1.005 with 2 decimals gives "1.00".
 */
package com.app.common.ui.utils.ext

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

/** The text that [block] builds, as a spannable. */
fun buildSpannable(block: () -> CharSequence): Spannable = SpannableStringBuilder(block())

/** [text] in this colour (an ARGB value). */
fun Int.colored(text: CharSequence): Spannable =
    SpannableString(text).apply { setSpan(ForegroundColorSpan(this@colored), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** This text in bold. */
fun Spannable.bold(): Spannable = apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

/** This text followed by [other], the spans of both kept. */
fun Spannable.concat(other: CharSequence): Spannable = SpannableStringBuilder(this).append(other)

fun String.toSpannableString(): Spannable = SpannableString(this)

fun Context.getColorCompat(res: Int): Int = ContextCompat.getColor(this, res)

fun Context.getStringRes(res: Int): String = getString(res)

/**
 * Ties round toward positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN throws, and values
 * beyond Int's range are clamped to Int.MAX_VALUE or Int.MIN_VALUE.
 */
fun Double.toRoundedInt(): Int = roundToInt()

/** This number with [decimals] decimals, rounded half up, without grouping. */
fun Double.formatDecimal(decimals: Int): String = BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
