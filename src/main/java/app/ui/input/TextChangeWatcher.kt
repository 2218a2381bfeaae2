/*
 * Adapts a four-argument lambda to TextWatcher and calls it from onTextChanged only.
 */
package app.ui.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/** A text watcher of [editText] that hands each change (text, start, before, count) to [action]. */
class TextChangeWatcher(
    private val editText: EditText,
    private val action: (CharSequence, Int, Int, Int) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null s falls back to the field's current text, then to an empty string, so action
        // always gets a CharSequence.
        action(s ?: editText.text ?: "", start, before, count)
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
