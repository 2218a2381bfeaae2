/*
 * Connects the pull gesture to TransferActivity.reloadData.
 */
package app.core.ui.wallet.transfer

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtedex.ui.wallet.transfer.TransferActivity

/** Pulling the screen down reads both wallets again. */
class RefreshListener(private val activity: TransferActivity) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * Each pull starts a new reload; no guard stops overlapping ones here.
     */
    override fun onRefresh() = activity.reloadData()
}
