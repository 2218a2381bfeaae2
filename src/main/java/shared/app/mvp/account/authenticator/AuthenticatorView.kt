/*
 * From AuthenticatorPresenterImpl, showSecurityAccount follows each successful state or new-secret
 * answer; onTwoFactorDisabled follows only a successful disable.
 */
package shared.app.mvp.account.authenticator

import com.galtedex.models.account.SecurityAccountModel

/** The two-factor screen as its presenter sees it. */
interface AuthenticatorView {
    fun showSecurityAccount(securityAccount: SecurityAccountModel)

    /** A toggle was refused or a new secret made: the code is cleared and the button re-enabled. */
    fun refreshToggle()

    fun onTwoFactorDisabled()
}
