package app.shared.ui.auth.password.reset

import android.widget.EditText
import common.app.ui.auth.signup.PasswordInputFilter

/** The new password takes no whitespace (as the registration screen's password). */
class InputLengthFilter(input: EditText) : PasswordInputFilter(input)
