/*
 * onStart and onStop bracket the store-event subscription, and onDestroy drops the view so that
 * later answers are ignored.
 */
package modules.app.ui.wallet.balance

/** What the balance screen asks for; the answers come to its [BalanceView]. */
interface BalancePresenter {
    fun getKycStatus()
    /** Reads the balances again from the server. */
    fun loadData()
    fun loadWallets(currency: String)
    fun loadPairs(currency: String)
    fun loadDefaultPairs(currency: String)
    fun onStart()
    fun onStop()
    fun onDestroy()
}
