/*
 * Clears the focused view when the keyboard hides. The keyboard showing changes nothing, and with
 * no focused view there is nothing to clear.
 */
package app.core.ui.auth.validation

import com.galtedex.ui.auth.validation.ValidationActivity

/** When the keyboard closes, the code's fields lose the focus (so the cursor stops blinking). */
class ValidationCallback(private val activity: ValidationActivity) : (Boolean) -> Unit {
    override fun invoke(keyboardShown: Boolean) {
        if (!keyboardShown) {
            activity.currentFocus?.clearFocus()
        }
    }
}
