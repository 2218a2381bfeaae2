/*
 * Gaining focus does nothing; on losing focus, a new FieldValidator with the same index and target
 * runs with a null argument.
 */
package unnamed

import android.view.View
import com.galtedex.ui.auth.registration.FieldValidator

/** Leaving a registration field (0 e-mail, 1 password, 2 confirmation) checks it. */
class FieldChangeListener(private val index: Int, private val target: Any) : (View, Boolean) -> Unit {
    override fun invoke(view: View, hasFocus: Boolean) {
        if (!hasFocus) FieldValidator(index, target).invoke(null)
    }
}
