/*
 * Wraps one RequestPasswordForgot. sendRequest trims the e-mail and executes the request. The
 * answer calls O0 on the view when successful and U otherwise.
 */
package app.core.ui.auth.password.forgot

import com.galtedex.api.rest.RequestPasswordForgot
import com.galtedex.models.base.BaseResponse

/**
 * The forgot-password presenter: sends the e-mail with the captcha's three answers and tells the
 * screen whether the reset link went out. The server's error is shown by the request (a toast).
 */
class ColumnLinePainter(private val view: PaletteOhlcAdapter) {

    private val request = object : RequestPasswordForgot() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // A null response also takes the U branch.
            if (response != null && response.isSuccess) view.O0() else view.U()
            return response != null
        }
    }

    fun isInProgress() = request.isInProgress()

    fun sendRequest(email: String, challenge: String, seccode: String, validate: String) {
        request.execute(email.trim(), challenge, seccode, validate)
    }
}
