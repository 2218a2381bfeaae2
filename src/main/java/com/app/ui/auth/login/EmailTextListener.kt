/*
 * Clears the e-mail field's error and the password's error state after every edit. The before and
 * on-change callbacks do nothing.
 */
package com.app.ui.auth.login

import android.text.Editable
import android.text.TextWatcher
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity
import com.galtedex.uikit.BaseInputField

/** Typing in the e-mail field takes away the error of the last attempt. */
class EmailTextListener(private val activity: LoginActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        activity.findViewById<BaseInputField>(R.id.login_input_email)?.resetErrorState()
        // State 3 is the same one PasswordFocusListener sets for a field without focus or error,
        // so a password error also clears when the e-mail changes.
        activity.setPasswordState(3)
    }
}
