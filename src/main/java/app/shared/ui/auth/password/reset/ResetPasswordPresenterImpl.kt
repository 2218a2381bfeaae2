/*
 * Builds each request from the captcha answers and the screen's fields, and routes the server's
 * reply back to the view. Success goes to the mode's own callback; anything else goes to refused.
 * Reset mode remembers what it sent so its success callback can sign in with it.
 */
package app.shared.ui.auth.password.reset

import android.app.Activity
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.rest.RequestPasswordChange
import com.galtedex.api.rest.RequestPasswordReset
import com.galtedex.models.base.BaseResponse
import com.galtedex.ui.auth.registration.LocaleResponseHandler
import com.galtedex.uikit.BaseInputField

/**
 * Sends the password change or reset with the captcha's three answers. [task] tells the server the
 * app's language when the screen opens. A refusal shows the server's first error and asks for a
 * new captcha round.
 */
class ResetPasswordPresenterImpl(private val view: ResetPasswordView) : ResetPasswordPresenter {

    inner class LocaleTask {
        private val handler = LocaleResponseHandler()
        fun execute() = handler.execute(App.getInstance().getSettings().getLanguage())
    }

    val task = LocaleTask()
    private var email = ""
    private var password = ""

    private fun refused(response: BaseResponse<Any>?) {
        // A null response, or one without a first error, falls back to the generic error text.
        view.showError(response?.firstError ?: App.getInstance().getString(R.string.something_went_wrong))
        // Every refusal asks for a new captcha round, so the next attempt carries fresh answers.
        view.restartGeetest()
    }

    private val changeRequest = object : RequestPasswordChange() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            if (response != null && response.isSuccess) view.onPasswordChangeSuccess() else refused(response)
            return true
        }
    }

    private val resetRequest = object : RequestPasswordReset() {
        override fun handleError(error: String) = true

        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            if (response != null && response.isSuccess) view.onPasswordChanged(email, password) else refused(response)
            return true
        }
    }

    /**
     * The view must be an Activity, or the cast throws. A missing field or text reads as an empty
     * string.
     */
    private fun field(id: Int): String =
        (view as Activity).findViewById<BaseInputField>(id)?.text?.toString() ?: ""

    override fun startResetEmail(challenge: String, validate: String, seccode: String, oldPassword: String) {
        // Argument order is new password, old password, confirmation, then challenge, seccode and
        // validate, which differs from this method's parameter order.
        changeRequest.execute(field(R.id.input_new_password), oldPassword, field(R.id.input_confirm_password), challenge, seccode, validate)
    }

    override fun resetPassword(challenge: String, validate: String, seccode: String, email: String, password: String, token: String) {
        // Only the email is trimmed; the password is kept exactly as typed.
        this.email = email.trim()
        this.password = password
        // The one password goes in as both the new password and its confirmation.
        resetRequest.execute(this.email, password, password, token, challenge, seccode, validate)
    }
}
