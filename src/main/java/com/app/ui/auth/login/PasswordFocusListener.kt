/*
 * Sets the password field's frame on focus changes: state 1 while focused, 2 with the
 * minimum-length message, 3 otherwise.
 */
package com.app.ui.auth.login

import android.view.View
import android.widget.EditText
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity

/**
 * The password frame shows focus while the field has it; on leaving, a password shorter than 8
 * characters shows the minimum-length error under the field.
 */
class PasswordFocusListener(private val activity: LoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // A view that is not an EditText counts as empty.
        val length = (view as? EditText)?.text?.length ?: 0
        when {
            hasFocus -> activity.setPasswordState(1)
            // Only lengths 1 to 7 show the error; an empty field leaves with no error, and 8 or
            // more is fine.
            length in 1 until PasswordTextWatcher.MIN_LENGTH ->
                activity.setPasswordState(2, activity.getString(R.string.sign_up_min_length))
            else -> activity.setPasswordState(3)
        }
    }
}
