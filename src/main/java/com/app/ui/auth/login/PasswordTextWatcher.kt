/*
 * Recomputes the password flag on every edit and then the sign-in button from both shared flags.
 */
package com.app.ui.auth.login

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatTextView
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity
import kotlin.jvm.internal.Ref

/** A password counts as valid from 8 characters; sign-in needs it and a valid e-mail. */
class PasswordTextWatcher(
    private val activity: LoginActivity,
    private val isPasswordValid: Ref.BooleanRef,
    private val isEmailValid: Ref.BooleanRef,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Every character counts, spaces included, with no trim: 8 characters are valid, 7 are
        // not.
        isPasswordValid.element = (s?.length ?: 0) >= MIN_LENGTH
        activity.findViewById<AppCompatTextView>(R.id.button_login)?.isEnabled =
            isEmailValid.element && isPasswordValid.element
    }

    companion object {
        /**
         * Also bounds the error range in PasswordFocusListener.
         */
        const val MIN_LENGTH = 8
    }
}
