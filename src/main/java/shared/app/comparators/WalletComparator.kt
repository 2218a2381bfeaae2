/*
 * Example: priority 2 sorts before priority 1 whatever the currencies; at equal priority "BTC"
 * precedes "ETH" by natural order.
 */
package shared.app.comparators

import com.galtedex.models.wallet.TradeWalletModel

/** Trade wallets with the higher priority first, then by currency code. */
object WalletComparator : Comparator<TradeWalletModel> {
    override fun compare(first: TradeWalletModel, second: TradeWalletModel): Int =
        compareByDescending<TradeWalletModel> { it.priority }.thenBy { it.currency }.compare(first, second)
}
