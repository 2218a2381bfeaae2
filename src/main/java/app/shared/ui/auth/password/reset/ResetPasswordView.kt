/*
 * On a refusal the presenter calls showError and then restartGeetest, in that order. Each mode has
 * its own success callback.
 */
package app.shared.ui.auth.password.reset

/** The reset-password screen as its presenter sees it. */
interface ResetPasswordView {
    /** A password reset from the e-mail link went through: sign in with it. */
    fun onPasswordChanged(email: String, password: String)

    /** The signed-in user's password was changed. */
    fun onPasswordChangeSuccess()

    fun showError(message: String)

    /** The request failed: a new captcha round is needed. */
    fun restartGeetest()
}
