package app.common.comparators

import com.galtedex.models.wallet.MainWalletModel

/** Orders of the main wallets. */
object WalletComparators {
    /** The higher priority first, then by ticker. */
    @JvmField
    val DEFAULT: Comparator<MainWalletModel> =
        compareByDescending<MainWalletModel> { it.priority }.thenBy { it.ticker }
}
