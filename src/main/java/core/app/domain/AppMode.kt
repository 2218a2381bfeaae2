/*
 * The cases carry no state, so callers match them by type.
 */
package core.app.domain

/** The app-mode settings screen's modes: the exchange ([ConnectionTracker]) or the wallet. */
sealed class AppMode {
    class ConnectionTracker : AppMode()
    class WalletMode : AppMode()
}
