package app.shared.ui.auth.password.reset

/** Changes the signed-in user's password, or sets a new one from the e-mail link's token. */
interface ResetPasswordPresenter {
    /** Change mode: [oldPassword] and the new password typed twice on the screen. */
    fun startResetEmail(challenge: String, validate: String, seccode: String, oldPassword: String)

    /** Reset mode: [email], the new [password] and the link's [token]. */
    fun resetPassword(challenge: String, validate: String, seccode: String, email: String, password: String, token: String)
}
