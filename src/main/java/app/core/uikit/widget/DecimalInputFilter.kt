/*
 * An InputFilter that builds the text an edit would produce and rejects the edit unless that text
 * is a decimal number.
 */
package app.core.uikit.widget

import android.text.InputFilter
import android.text.Spanned

/** Lets through only a decimal number ("." or ",") with at most [decimals] digits after the point. */
open class DecimalInputFilter(private val decimals: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        // Returning null keeps the edit and "" drops it. With decimals 2, "1,25" and empty text
        // pass, while "1.255" and "1.2.3" fail.
        return if (Regex("\\d*([.,]\\d{0,$decimals})?").matches(result)) null else ""
    }
}
