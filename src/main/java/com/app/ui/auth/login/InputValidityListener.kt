/*
 * Joins the e-mail field's own valid signal with an address-format check, then recomputes the
 * sign-in button. Both flags are Ref.BooleanRef objects shared with PasswordTextWatcher, so each
 * listener reads the other's latest value.
 */
package com.app.ui.auth.login

import androidx.appcompat.widget.AppCompatTextView
import com.app.utils.common.android.ext.AppUtils
import com.galtedex.android.R
import com.galtedex.ui.auth.login.LoginActivity
import com.galtedex.uikit.BaseInputField
import kotlin.jvm.internal.Ref

/**
 * Hears whether the e-mail field holds text without an error; the e-mail counts as valid when it
 * also has the form of an address. Sign-in is enabled only with a valid e-mail and password.
 */
class InputValidityListener(
    private val activity: LoginActivity,
    private val isEmailValid: Ref.BooleanRef,
    private val isPasswordValid: Ref.BooleanRef,
) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        // The text is trimmed before the check; a missing field gives null, which isValidEmail
        // rejects.
        val text = activity.findViewById<BaseInputField>(R.id.login_input_email)?.text?.toString()?.trim()
        isEmailValid.element = valid && AppUtils.isValidEmail(text)
        // PasswordTextWatcher sets the same button by the same rule, so whichever fires last
        // decides.
        activity.findViewById<AppCompatTextView>(R.id.button_login)?.isEnabled =
            isEmailValid.element && isPasswordValid.element
    }
}
