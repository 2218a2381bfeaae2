/*
 * Lists the main wallet's tickers with their main balances, and a tap opens the balance screen for
 * that ticker. The fragment redraws and requests a reload when it is unhidden. Between onStart and
 * onStop it also redraws on every wallet event except the start of a load.
 */
package app.ui.wallet.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import app.ui.base.RowAdapter
import com.galtedex.android.R
import com.galtedex.api.providers.asset.IStorageWalletMain
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.ui.wallet.balance.BalanceActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The wallet tab: the main account's balances from the asset provider, asked of the server again
 * each time the tab is shown; a tap opens the currency's balance.
 */
class WalletFragment2 : BaseFragment() {

    /**
     * The ticker is the row key, and the third argument to createIntent is always 0 here.
     */
    private val adapter = RowAdapter { startActivity(BalanceActivity.createIntent(requireContext(), it, 0)) }

    override fun getLayoutResId() = R.layout.fragment_wallet_list

    override fun setupClickListeners() {
        val list = requireView().findViewById<RecyclerView>(R.id.wallet_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        showWallets()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * onHiddenChanged fires only on show and hide transitions, not on first display; the first
     * draw comes from setupClickListeners.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showWallets()
            // The cached balances are drawn before the reload so the tab is not blank while it
            // runs.
            ProviderAsset.storage().walletMain.reload()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletsEvent(event: IStorageWalletMain.Event) {
        // Skipping StartLoad avoids a redraw when a load only begins.
        if (event.type != IStorageWalletMain.Event.EType.StartLoad) showWallets()
    }

    private fun showWallets() {
        val view = view ?: return
        val rows = ProviderAsset.storage().walletMain.allWallets.map { RowAdapter.Row(it.ticker, it.ticker, it.mainBalance) }
        adapter.submit(rows)
        view.findViewById<TextView>(R.id.wallet_list_empty)!!.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
    }
}
