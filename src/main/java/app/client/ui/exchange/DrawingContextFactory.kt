/*
 * Rewrites commas in the amount as points after every change.
 */
package app.client.ui.exchange

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** Amounts take a point for their decimals: a typed comma becomes one. */
class DrawingContextFactory(private val input: EditText) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s ?: return
        val comma = text.indexOf(',')
        // Only the first comma is replaced per call, but changing the Editable here runs
        // afterTextChanged again, so "1,2,3" ends as "1.2.3".
        if (comma >= 0) text.replace(comma, comma + 1, ".")
    }
}
