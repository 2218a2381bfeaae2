/*
 * Focus callback for one PIN digit field that enforces entry from left to right.
 */
package unnamed

import android.view.View
import com.galtedex.uikit.PinCodeInput

/**
 * Focus action of digit field [index] (0 = first) of a PIN input: entering any field after a
 * wrong code clears the error marks, and a field is only entered once the fields before it are
 * filled (focus moves on to the first empty one).
 */
class FieldTextListener(private val index: Int, private val pin: PinCodeInput) : (View, Boolean) -> Unit {
    override fun invoke(view: View, hasFocus: Boolean) {
        if (!hasFocus) return
        if (pin.hasError) {
            PinCodeInput.clearErrors(pin)
        }
        val fields = listOf(pin.digitField1, pin.digitField2, pin.digitField3, pin.digitField4, pin.digitField5, pin.digitField6)
        // Null or empty text counts as empty; -1 means every field is filled.
        val firstEmpty = fields.indexOfFirst { it.text.isNullOrEmpty() }
        // Example: entering field 3 while field 2 is empty moves focus to field 2; if the first
        // empty field is this one or a later one, focus stays put.
        if (firstEmpty in 0 until index) {
            fields[firstEmpty].input.requestFocus()
        }
    }
}
