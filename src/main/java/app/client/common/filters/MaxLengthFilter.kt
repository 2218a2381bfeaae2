/*
 * Judges each edit by the whole text it would produce.
 */
package app.client.common.filters

import android.text.InputFilter
import android.text.Spanned

/** Keeps an amount to at most [maxDecimals] digits after its decimal point (a comma counts as one). */
class MaxLengthFilter(private val maxDecimals: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        val point = result.indexOfFirst { it == '.' || it == ',' }
        // Returning "" rejects the edit, and null keeps it: with maxDecimals 2, typing 4 after
        // "1.23" gives "1.234", which has three decimals, so it is refused.
        return if (point >= 0 && result.length - point - 1 > maxDecimals) "" else null
    }
}
