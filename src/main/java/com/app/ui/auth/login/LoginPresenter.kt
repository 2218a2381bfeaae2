/*
 * Talks to the exchange's sign-in API for LoginActivity. initialRequest keeps the latest public
 * key. login stamps each attempt with a seconds timestamp and an MD5 of that stamp plus the
 * e-mail. While a request runs, the button is disabled and the click blocker shows. onLoginAnswer
 * then turns the answer into closing the screen, opening PIN creation or showing an error under
 * the password.
 */
package com.app.ui.auth.login

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.app.PinLockState
import com.app.common.security.VerificationStateHolder
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.rest.RequestLogin
import com.galtedex.api.rest.RequestPublicKey
import com.galtedex.models.account.PubicKeyResponse
import com.galtedex.models.base.BaseResponse
import com.galtedex.ui.auth.login.LoginActivity
import kotlinx.coroutines.CoroutineScope
import java.security.MessageDigest

/**
 * Signs in with e-mail and password. [initialRequest] fetches the server's public key when the
 * screen opens (and again after each resume). A successful sign-in stores the session token (the
 * request does that), then asks for a new PIN when none is set, else closes the screen as done;
 * a refused one shows the server's error under the password.
 */
class LoginPresenter(private val view: LoginActivity, private val scope: CoroutineScope) {

    /**
     * Null until a key request succeeds; a failed request keeps the previous key.
     */
    var publicKey: PubicKeyResponse? = null
        private set

    val initialRequest = object : RequestPublicKey() {
        override fun handleResult(response: BaseResponse<PubicKeyResponse>?): Boolean {
            if (response != null && response.isSuccess) {
                publicKey = response.response
            }
            return true
        }

        override fun handleError(error: String) = true
        override fun handleThrowable(throwable: Throwable) = true
    }

    private val loginRequest = object : RequestLogin() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            onLoginAnswer(response)
            return true
        }

        override fun handleThrowable(throwable: Throwable) = true
    }

    /**
     * Mirrors the login request, letting the screen skip a new attempt while one runs.
     */
    fun isInProgress() = loginRequest.isInProgress()

    fun login(email: String, password: String, challenge: String, validate: String, seccode: String) {
        // A second tap while a request runs is ignored, so only one login is ever sent at a time.
        if (loginRequest.isInProgress()) return
        setBusy(true)
        // Whole seconds since 1970; 1000 ms gives "1".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        loginRequest.execute(timestamp, hash(timestamp + email.trim()), email.trim(), password, challenge, seccode, validate)
    }

    private fun onLoginAnswer(response: BaseResponse<Any>?) {
        // The form is unlocked before any other outcome, so it is never left blocked after an
        // answer.
        setBusy(false)
        if (view.isFinishing) return
        when {
            response == null -> view.setPasswordState(2, view.getString(R.string.title_no_connection))
            // Success also needs the session to hold a token; a success flag without one falls
            // through to the error branch.
            response.isSuccess && App.getSession().isAuthorized() -> {
                // The cast throws if the lock state is of another type.
                if ((App.getLockState() as PinLockState).isPinCreated) {
                    VerificationStateHolder.isVerified = true
                    view.setResult(Activity.RESULT_OK)
                    view.finish()
                } else {
                    view.openPinCodeIfNeeded()
                }
            }
            else -> view.setPasswordState(2, response.firstError ?: view.getString(R.string.something_went_wrong))
        }
    }

    private fun setBusy(busy: Boolean) {
        view.findViewById<AppCompatTextView>(R.id.button_login)?.isEnabled = !busy
        view.findViewById<View>(R.id.click_blocker)?.visibility = if (busy) View.VISIBLE else View.GONE
    }

    companion object {
        /** The request's mobile-hash header: MD5 of the timestamp and e-mail, in hex. */
        @JvmStatic
        fun hash(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
