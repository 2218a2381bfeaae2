/*
 * Watches the transfer search state and acts on LOADED only: both adapters read their wallet lists
 * again with the query each one keeps, and the pending-search flag is cleared.
 */
package app.core.ui.wallet.transfer.search

import androidx.lifecycle.Observer
import com.galtedex.ui.wallet.transfer.window.TransferSearchActivity

/** Once the wallets are loaded, the lists show them (with a search typed while loading applied). */
class StateObserver(private val activity: TransferSearchActivity) : Observer<TransferSearchViewModel.State> {
    override fun onChanged(value: TransferSearchViewModel.State) {
        if (value != TransferSearchViewModel.State.LOADED) return
        activity.tradeAdapter?.refresh()
        activity.mainAdapter?.refresh()
        activity.pendingSearch = false
    }
}
