/*
 * Small Context and text helpers: string and colour lookups, spanned text built in one block, and
 * a timestamp in seconds formatted for display.
 */
package shared.core.extensions.android.ui.common

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.getLocalized(res: Int): String = getString(res)

fun Context.getLocalizedFormatted(res: Int, vararg args: Any?): String = getString(res, *args)

/**
 * Resolves the colour through ContextCompat, so the same call works across API levels.
 */
fun Context.getColorInt(res: Int): Int = ContextCompat.getColor(this, res)

/** The text that [build] writes, with its spans. */
fun lazySpan(build: SpannableStringBuilder.() -> Unit): CharSequence = SpannableStringBuilder().apply(build)

/** Appends [text] in [color]. */
fun SpannableStringBuilder.coloredText(color: Int, text: CharSequence) {
    // The length before appending is the span's start, so the colour covers exactly the appended
    // text; exclusive edges leave text inserted later at either end uncoloured.
    val start = length
    append(text)
    setSpan(ForegroundColorSpan(color), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** This time in seconds as "dd.MM.yyyy HH:mm:ss"; none (0) gives null. */
fun Double.formatDate(): String? =
    if (this <= 0.0) null else SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.US).format(Date((this * 1000).toLong()))
