/*
 * Rewrites the field's state on every focus change of its text box. It then forwards the event to
 * the field's optional callback in every case.
 */
package app.ui.input

import android.view.View
import com.galtedex.uikit.BaseInputField

/**
 * Moves [field] between its default and focused looks as its text box gains or loses focus (an
 * error look stays until the error is cleared) and passes the change to the field's focus action.
 */
class InputFocusListener(private val field: BaseInputField) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Only the default and focused states are switched; an error state is skipped here so that
        // focus changes cannot replace it.
        if (field.state != BaseInputField.InputState.ERROR_STATE) {
            field.state = if (hasFocus) BaseInputField.InputState.FOCUS_STATE else BaseInputField.InputState.DEFAULT_STATE
            field.applyState(null)
        }
        // Called on every change, including while the field is in error and its look is left as it
        // is.
        field.focusChangeAction?.invoke(view, hasFocus)
    }
}
