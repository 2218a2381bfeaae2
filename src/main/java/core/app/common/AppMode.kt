/*
 * The two cases carry no state and no equality, so callers test them with is.
 */
package core.app.common

/** Which face of the old app is active: the exchange with its connection tracker, or the wallet mode. */
sealed class AppMode {
    class ConnectionTracker : AppMode()

    class WalletMode : AppMode()
}
