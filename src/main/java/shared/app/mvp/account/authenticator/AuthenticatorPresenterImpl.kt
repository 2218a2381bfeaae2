/*
 * The three request objects are built once and reused for every call; the two that return account
 * state share show, and the toggle one reads enabling to tell an enable from a disable.
 */
package shared.app.mvp.account.authenticator

import com.galtedex.api.dto.DtoSecurityAccount
import com.galtedex.api.rest.RequestNewTwoFactorSecret
import com.galtedex.api.rest.RequestSecurityAccount
import com.galtedex.api.rest.RequestTwoFactorSecret
import com.galtedex.models.account.SecurityAccountModel
import com.galtedex.models.base.BaseResponse

/**
 * Against the exchange's security settings: the state and secret (GET), a new secret, and the
 * toggle that takes the authenticator's code. Turning on reloads the state; turning off tells the
 * screen. Answers that come after [onDestroy] are dropped.
 */
class AuthenticatorPresenterImpl(view: AuthenticatorView) : AuthenticatorPresenter {
    private var view: AuthenticatorView? = view
    /**
     * Set just before each toggle request and read when its answer arrives, to choose what
     * follows.
     */
    private var enabling = false

    /**
     * Shows the account only for a successful answer with data, mapping a null secret or QR URL to
     * ""; the toggle is refreshed in every case, even for a null answer.
     */
    private fun show(response: BaseResponse<DtoSecurityAccount>?): Boolean {
        val dto = response?.response
        if (response != null && response.isSuccess && dto != null) {
            view?.showSecurityAccount(SecurityAccountModel(dto.twoFactorEnabled, dto.twoFactorSecret ?: "", dto.twoFactorQrUrl ?: ""))
        }
        view?.refreshToggle()
        return false
    }

    private val securityRequest = object : RequestSecurityAccount() {
        override fun handleResult(response: BaseResponse<DtoSecurityAccount>?) = show(response)
    }

    private val newSecretRequest = object : RequestNewTwoFactorSecret() {
        override fun handleResult(response: BaseResponse<DtoSecurityAccount>?) = show(response)
    }

    private val toggleRequest = object : RequestTwoFactorSecret() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            // After onDestroy the answer is dropped before anything else runs.
            val screen = view ?: return true
            when {
                response == null || !response.isSuccess -> screen.refreshToggle()
                // A successful enable reloads the state, so the screen gets the new flag and
                // secret through show.
                enabling -> securityRequest.execute()
                else -> screen.onTwoFactorDisabled()
            }
            return false
        }
    }

    override fun getSecurity() = securityRequest.execute()

    override fun generateNewTwoFactorSecret() = newSecretRequest.execute()

    override fun enableTwoFactorAuth(code: String) {
        enabling = true
        toggleRequest.execute(code)
    }

    override fun disableTwoFactorAuth(code: String) {
        enabling = false
        toggleRequest.execute(code)
    }

    override fun onDestroy() {
        view = null
    }
}
