/*
 * Sends the code through one RequestValidate2FA and reports back to view. view is nullable, and
 * once it is set to null, answers reach nobody.
 */
package app.core.ui.auth.validation

import com.galtedex.api.rest.RequestValidate2FA
import com.galtedex.models.base.BaseResponse

/**
 * The validation screen's presenter: sends the six-digit two-factor code and tells the screen
 * whether the server took it. A refused code is reported by the request (the server's error).
 */
class ColumnLinePainter(view: Callback) {

    interface Callback {
        /** The server took the code. */
        fun onCodeConfirmed()

        /** The request is over, taken or not. */
        fun hideProgress()
    }

    var view: Callback? = view

    private val request = object : RequestValidate2FA() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // The progress ends on every answer, null included, before any success is reported.
            view?.hideProgress()
            if (response != null && response.isSuccess) {
                view?.onCodeConfirmed()
            }
            return response != null
        }
    }

    fun validate(code: String) {
        // The code goes out as given. PaletteOhlcAdapter joins and trims the fields before calling
        // this.
        request.execute(code)
    }
}
