/*
 * Strips whitespace from each edit of a password field before the edit is applied.
 */
package common.app.ui.auth.signup

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

/** Passwords take no whitespace: typed or pasted spaces are dropped. */
open class PasswordInputFilter(private val input: EditText) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val piece = source.subSequence(start, end)
        // Returning null keeps the edit as typed. Otherwise the cleaned piece replaces it, so
        // pasting "a b" inserts "ab".
        if (piece.none { it.isWhitespace() }) return null
        return piece.filterNot { it.isWhitespace() }
    }
}
