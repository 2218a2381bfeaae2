/*
 * Keeps the validation code's fields filled from left to right. When a field gains focus while an
 * earlier field is empty, the focus moves to that empty field; otherwise the cursor moves past the
 * field's digit.
 */
package unnamed

import android.view.View
import android.widget.EditText
import app.core.ui.auth.validation.CodeTextWatcher
import com.galtedex.ui.auth.validation.ValidationActivity

/**
 * The code's fields are filled in order: a field that gets the focus while an earlier one is
 * empty hands it to the first empty field; else the cursor goes to the end of its digit. [index]
 * names the field as the screen numbers them: 2, 3, 4, 5, 0, 1 for the first to the sixth.
 */
class InputFocusListener(private val index: Int, private val activity: ValidationActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) return
        // Turns the screen's number into a position: with six fields, index 0 gives (0 + 4) % 6 =
        // 4, the fifth field, and index 2 gives 0, the first.
        val position = (index + 4) % CodeTextWatcher.FIELDS.size
        val fields = CodeTextWatcher.FIELDS.map { activity.findViewById<EditText>(it) }
        val firstEmpty = fields.indexOfFirst { it.text.isNullOrEmpty() }
        // Only an empty field before this one takes the focus away; if this field is itself the
        // first empty one, it keeps the focus.
        if (firstEmpty in 0 until position) {
            fields[firstEmpty].requestFocus()
        } else {
            fields[position].setSelection(fields[position].text.length)
        }
    }
}
