/*
 * Small function objects that the wallet fragment hands to its pie chart, its receive sheet and
 * its pull-to-refresh layout. Each one reads from or calls back into the fragment it was built
 * with.
 */
package app.core.ui.walletmode.fragments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.widgets.piechart.PieSlice
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.ui.walletmode.fragments.WalletFragment
import com.galtedex.ui.walletmode.receive.ReceiveActivity

/** A slice's label: its whole percentage. */
object DefaultLabelFormatter : (PieSlice) -> String {
    /**
     * A slice with no percentage shows "0%".
     */
    override fun invoke(slice: PieSlice): String = "${slice.percentage ?: 0}%"
}

/** The slices of the pie chart: the fragment's current ones. */
class SliceSource(private val fragment: WalletFragment) : () -> List<PieSlice> {
    /**
     * Reads the fragment's list each time it is asked, so the chart always gets the current
     * slices.
     */
    override fun invoke(): List<PieSlice> = fragment.pieSlices
}

/** The wallet picked in the receive sheet opens its deposit address; the sheet can open again. */
class ReceiveCallback(private val fragment: WalletFragment) : (MainWalletModel?) -> Unit {
    override fun invoke(wallet: MainWalletModel?) {
        // Cleared whatever the result, so a later tap can open a new sheet.
        fragment.receiveDialog = null
        // Null means the sheet closed without a pick, and nothing opens.
        if (wallet != null) fragment.startActivity(ReceiveActivity.createIntent(fragment.requireContext(), wallet.ticker))
    }
}

/** Pulling the wallet tab down reads the wallets and markets again. */
class RefreshListener(private val fragment: WalletFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Marked as refreshing before the reloads start; WalletObserver marks it done when the
        // next wallet list arrives.
        fragment.onRefreshStateChanged(true)
        ProviderAsset.storage().getWalletMain().reload()
        fragment.model.loadMarketData()
    }
}
