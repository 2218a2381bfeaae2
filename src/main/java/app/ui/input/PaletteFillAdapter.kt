/*
 * Adapts one lambda to TextWatcher, firing it after each edit.
 */
package app.ui.input

import android.text.Editable
import android.text.TextWatcher

/** A text watcher that hands the edited text to [action] after each change. */
class PaletteFillAdapter(private val action: (Editable?) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    /**
     * The action gets the live Editable; changing it here makes the watchers run again.
     */
    override fun afterTextChanged(s: Editable?) = action(s)
}
