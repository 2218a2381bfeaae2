/*
 * Lists the tickers the wallet mode shows even when the user has not picked them.
 */
package app.core.ui.walletmode.bubble

/** The wallets that the wallet mode always shows, whatever the user picks. */
object BubbleDefaults {
    @JvmField
    val titles: List<String> = listOf("BTC", "ETH", "USDT")
}
