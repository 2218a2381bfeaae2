/*
 * Moves focus along the six code fields as they are typed into or cleared, looking each field up
 * by its id in FIELDS.
 */
package app.core.ui.auth.validation

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galtedex.android.R
import com.galtedex.ui.auth.validation.ValidationActivity

/**
 * One digit a field: a digit typed in field [position] (1 to 6) moves on to the next field, a
 * field emptied goes back to the one before.
 */
class CodeTextWatcher(private val activity: ValidationActivity, private val position: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Filling field 3 moves focus to field 4, and emptying it moves focus to field 2. Emptying
        // field 1 (giving 0) or filling field 6 (giving 7) is out of range, so focus stays.
        val next = if (s.isNullOrEmpty()) position - 1 else position + 1
        if (next in 1..FIELDS.size) {
            activity.findViewById<EditText>(FIELDS[next - 1]).requestFocus()
        }
    }

    companion object {
        /** The code's fields in order. */
        val FIELDS = intArrayOf(R.id.input_one, R.id.input_two, R.id.input_three, R.id.input_four, R.id.input_five, R.id.input_six)
    }
}
