/*
 * A process-wide volatile flag, false until set and visible across threads.
 */
package app.core.data.verification

/** Set when a sign-in started for the wallet ended without a result but the wallet should open. */
object VerificationStateHolder {
    @JvmStatic
    @Volatile
    var isNeedToShowWallet: Boolean = false
}
