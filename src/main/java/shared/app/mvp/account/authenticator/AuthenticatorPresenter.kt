/*
 * Each call only starts a request; results reach the screen later through AuthenticatorView until
 * onDestroy.
 */
package shared.app.mvp.account.authenticator

/** Loads the two-factor state, makes a new secret, and turns two-factor on or off with a code. */
interface AuthenticatorPresenter {
    fun getSecurity()
    fun generateNewTwoFactorSecret()
    fun enableTwoFactorAuth(code: String)
    fun disableTwoFactorAuth(code: String)
    fun onDestroy()
}
