/*
 * Reacts only in onTextChanged; the before and after hooks do nothing.
 */
package app.ui.input

import android.text.Editable
import android.text.TextWatcher
import com.galtedex.uikit.BaseInputField

/** Clears [field]'s error as soon as the user edits its text. */
class InputTextWatcher(private val field: BaseInputField) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // setError(null) is called only while the field is in error, so ordinary typing does not
        // keep clearing an error that is not there.
        if (field.state == BaseInputField.InputState.ERROR_STATE) {
            field.setError(null)
        }
    }

    override fun afterTextChanged(s: Editable?) = Unit
}
