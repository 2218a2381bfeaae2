/*
 * Names the two start modes as subclasses, each carrying the key it is stored under.
 */
package app.core.data

/** How the app opens: the exchange ([ConnectionTracker], the main screen's tabs) or the wallet. */
sealed class AppMode {
    class ConnectionTracker : AppMode() {
        override val key = EXCHANGE
    }

    class WalletMode : AppMode() {
        override val key = WALLET
    }

    /** The name the mode is stored under. */
    abstract val key: String

    companion object {
        const val EXCHANGE = "exchange"
        const val WALLET = "wallet"

        /**
         * Maps a stored key back to a new mode instance; null or any other string gives null.
         */
        @JvmStatic
        fun fromKey(key: String?): AppMode? = when (key) {
            EXCHANGE -> ConnectionTracker()
            WALLET -> WalletMode()
            else -> null
        }
    }
}
