/*
 * Shows the wallet-mode home screen: a wallet list, a pie chart of positive balances, a collapsing
 * app bar whose toolbar fades in, and sheets for send and receive. A WalletViewModel feeds the
 * screen through observers that are given this fragment. onResume reloads data, registers the
 * model with EventBus and forces the chart to rebuild, and onPause unregisters the model.
 * updatePieChart turns wallets into slices with angles, arcs and whole percentages.
 */
package com.galtedex.ui.walletmode.fragments

import android.content.Intent
import android.graphics.Color
import androidx.annotation.Keep
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ColorUtils
import app.core.ui.base.BaseFragment
import app.core.ui.walletmode.WalletAdapter
import app.core.ui.walletmode.dialogs.WalletSheetDialog
import app.core.ui.walletmode.fragments.ActivityObserver
import app.core.ui.walletmode.fragments.BalanceObserver
import app.core.ui.walletmode.fragments.ChartObserver
import app.core.ui.walletmode.fragments.DefaultLabelFormatter
import app.core.ui.walletmode.fragments.MarketObserver
import app.core.ui.walletmode.fragments.ReceiveCallback
import app.core.ui.walletmode.fragments.RefreshListener
import app.core.ui.walletmode.fragments.SliceSource
import app.core.ui.walletmode.fragments.WalletObserver
import app.core.ui.walletmode.viewmodel.WalletViewModel
import app.core.utils.NumberFormatUtils
import app.core.widgets.ItemSpacingDecoration
import app.core.widgets.piechart.PieChartBuilder
import app.core.widgets.piechart.PieChartData
import app.core.widgets.piechart.PieSlice
import app.core.widgets.piechart.SliceRange
import com.google.android.material.appbar.AppBarLayout
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.models.market.MarketActivityEntity
import com.galtedex.models.wallet.MainWalletModel
import com.galtedex.models.walletmode.WalletModeItem
import com.galtedex.ui.walletmode.details.WalletDetailsActivity
import kotlinx.android.synthetic.main.fragment_wallet.*
import org.greenrobot.eventbus.EventBus
import unnamed.TransferDialogCallback
import kotlin.math.abs

class WalletFragment : BaseFragment(), WalletAdapter.OnItemClickListener {

    companion object {
        const val defaultSliceIndex = 0
    }

    lateinit var model: WalletViewModel
    /**
     * When true, updatePieChart rebuilds the chart even if slices already exist; each call resets
     * it to false.
     */
    var needsRefresh = false
    /**
     * A non-null dialog field stops its button from opening the sheet again, since a sheet opens
     * only when none is held.
     */
    var sendDialog: WalletSheetDialog? = null
    var receiveDialog: WalletSheetDialog? = null

    val walletAdapter = WalletAdapter(this)
    var wallets: List<MainWalletModel> = emptyList()
    var marketActivities: List<MarketActivityEntity> = emptyList()
    var pieSlices: ArrayList<PieSlice> = ArrayList()

    override fun getLayoutResId(): Int = R.layout.fragment_wallet

    override fun setupViews() {

        recycler_view.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recycler_view.adapter = walletAdapter
        recycler_view.addItemDecoration(ItemSpacingDecoration(ColorUtils.dpToPx(8), 0))

        viewSwipeRefresh.setOnRefreshListener(RefreshListener(this))

        // Runs before model exists; with no wallets yet it draws nothing and only clears
        // needsRefresh.
        updatePieChart()

        model = ViewModelProvider(this)[WalletViewModel::class.java]

        model.walletItems().observe(viewLifecycleOwner, WalletObserver(this))
        model.markets.observe(viewLifecycleOwner, MarketObserver(this))
        model.mainWallets().observe(viewLifecycleOwner, ChartObserver(this))
        model.balance.observe(viewLifecycleOwner, BalanceObserver(this))
        model.marketActivities.observe(viewLifecycleOwner, ActivityObserver(this))

        app_bar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                // Posting defers the alpha change to a later pass of the coordinator's message
                // queue instead of running it inside the offset callback.
                coordinator.post {
                    val totalScrollRange = appBarLayout.totalScrollRange
                    // the toolbar fades in over the last quarter of the collapse
                    if (abs(offset) >= (totalScrollRange - totalScrollRange / 4)) {
                        // offset is negative while collapsing. With totalScrollRange 400, offset
                        // -300 gives 0.25, so the toolbar is 0.75 opaque, and -400 gives 0, so it
                        // is fully opaque.
                        val alpha = (offset + totalScrollRange) * 100f / totalScrollRange / 100f
                        toolbar?.alpha = 1 - alpha
                    } else
                        toolbar?.alpha = 0F
                }
            }
        })

        receive_button.setOnClickListener {
            if (receiveDialog == null) {
                receiveDialog = WalletSheetDialog(this.wallets, true)
                receiveDialog?.onSelected = ReceiveCallback(this)
                receiveDialog?.show(this.childFragmentManager, receiveDialog?.tag)
            }
        }
    }

    fun updatePieChart() {
        val items = mutableListOf<PieSlice>()
        // Converting to Float can round a tiny positive balance to 0, which the second check turns
        // into null so that mapNotNullTo drops it.
        this.wallets.filter { r -> NumberFormatUtils.parseDouble(r.balanceRecast) > 0.0 }.mapNotNullTo(items) { r ->
            val balance = NumberFormatUtils.parseDouble(r.balanceRecast).toFloat()
            val color = Color.parseColor("#${r.color}")

            if (balance > 0f)
                PieSlice(value = balance, color = color, title = r.ticker)
            else
                null
        }
        val slices = arrayListOf(*items.toTypedArray())

        // Once slices exist, the chart is kept unless a refresh was asked for.
        if (!pieSlices.isEmpty() && !needsRefresh)
            return

        // pieSlices is set before SliceSource is invoked with this fragment.
        pieSlices = slices

        if (slices.size > 0) {
            val builder = PieChartBuilder()
            builder.slices = SliceSource(this@WalletFragment).invoke()
            builder.outerRadius = 63f
            builder.innerRadius = 45f
            builder.labelFormatter = DefaultLabelFormatter

            // each slice gets its sweep angle and an arc that starts where the previous one ends
            builder.slices.forEachIndexed { index, slice ->
                var total = 0.0
                for (other in builder.slices)
                    total += other.value.toDouble()
                // For values 1 and 3 the total is 4, so the sweeps are 90 and 270 and the arcs run
                // 0 to 90 and 90 to 360; the total is summed again for each slice.
                val sweep = slice.value / total.toFloat() * 360
                slice.sweepAngle = sweep
                slice.arc = if (index != 0)
                    // Depends on the previous slice's arc having been set in the prior iteration.
                    SliceRange(builder.slices[index - 1].arc?.end!!, builder.slices[index - 1].arc?.end!! + sweep)
                else
                    SliceRange(0f, sweep)
            }

            // whole percentages; what rounding leaves out goes to the first four slices in turn
            var remaining = 100
            for (slice in builder.slices) {
                // The sweep is truncated, then integer division rounds down: three slices of 120
                // degrees give 33 each, leaving 1 for the first slice, which ends at 34.
                val percent = slice.sweepAngle!!.toInt() * 100 / 360
                slice.percentage = percent
                remaining -= percent
            }
            var index = 0
            while (remaining != 0) {
                builder.slices[index].percentage = builder.slices[index].percentage!! + 1
                remaining--
                index++
                index %= 4
            }

            chart.setPieChart(PieChartData(builder.slices, builder.labelFormatter, builder.innerRadius, builder.outerRadius))
        }
        // Cleared even when no slices were drawn.
        needsRefresh = false
    }

    override fun showTransferDialog() {
        if (sendDialog == null) {
            sendDialog = WalletSheetDialog(this.wallets)
            // Kind 0 handles the main choice and kind 1 the secondary one, both with this
            // fragment.
            sendDialog?.onSelected = TransferDialogCallback(0, this)
            sendDialog?.onSecondarySelected = TransferDialogCallback(1, this)
            sendDialog?.show(this.childFragmentManager, sendDialog?.tag)
        }
    }

    override fun onPause() {
        // Unregisters only if registered, pairing with the registration in onResume.
        if (EventBus.getDefault().isRegistered(model))
            EventBus.getDefault().unregister(model)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        if (!EventBus.getDefault().isRegistered(model))
            EventBus.getDefault().register(model)

        // The stored main wallets are reloaded before the view model loads them.
        ProviderAsset.storage().getWalletMain().reload()
        model.loadMainWallets()
        model.loadMarketData()
        needsRefresh = true
        updatePieChart()
    }

    override fun onRefreshStateChanged(refreshing: Boolean) {
    }

    /**
     * Keep stops code shrinking from removing this method.
     */
    @Keep
    override fun onClick(wallet: WalletModeItem.Item) {
        val intent = Intent(context, WalletDetailsActivity::class.java)
        intent.putExtra("wallet", wallet)
        startActivity(intent)
    }
}
