/*
 * Shows one wallet's balance, its deposit, withdrawal and history lists, and a price chart when
 * the market lists a USDT pair for its ticker. setupViews reads the wallet from the launching
 * intent and sets the chart flag once. It then sets up the list and binds observers of
 * WalletDetailsViewModel, each of which is handed the activity. Price points reach the chart
 * through updatePriceSeries, which sorts them, computes the visible window and rebuilds axes,
 * series and gestures through initAxesAndSeries. onResume refreshes the balance and requests
 * klines every time the screen returns, and the three buttons share one ClickListener that
 * dispatches on an index constant.
 */
package com.galtedex.ui.walletmode.details

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.ixvevio.charting.Direction2D
import com.ixvevio.charting.model.dataSeries.IXyDataSeries
import com.ixvevio.charting.modifiers.AxisDragModifierBase
import com.ixvevio.charting.visuals.axes.AutoRange
import com.ixvevio.core.framework.UpdateSuspender
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.drawing.opengl.GLTextureView
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.walletmode.WalletModeItem
import com.galtedex.ui.walletmode.receive.ReceiveActivity
import com.galtedex.ui.walletmode.send.SendActivity

import app.core.common.ItemDivider
import app.core.common.api.kline.KlineRequest
import app.base.common.chart.PriceSeries
import app.core.common.glide.GlideApp
import app.core.extensions.getColorCompat
import app.core.extensions.loadImage
import app.core.extensions.runAndWaitFinish
import app.core.ui.base.BaseActivity
import app.core.ui.walletmode.WalletModeAdapter
import app.core.ui.walletmode.details.BalanceObserver
import app.core.ui.walletmode.details.ChartTouchListener
import app.core.ui.walletmode.details.DepositsObserver
import app.core.ui.walletmode.details.HistoryObserver
import app.core.ui.walletmode.details.MarketObserver
import app.core.ui.walletmode.details.PriceChartObserver
import app.core.ui.walletmode.details.PricePointComparator
import app.core.ui.walletmode.details.WalletDetailsViewModel
import app.core.ui.walletmode.details.WithdrawsObserver

import kotlinx.android.synthetic.main.activity_coin_details.*

import org.greenrobot.eventbus.EventBus

import java.util.Collections
import java.util.Date

class WalletDetailsActivity : BaseActivity() {

    /**
     * The INDEX_* values select the action of the shared ClickListener; each button gets its own
     * instance carrying one of them.
     */
    companion object {
        const val INVALID_ORDINAL = 0

        private const val INDEX_BACK = 0
        private const val INDEX_RECEIVE = 1
        private const val INDEX_SEND = 2
    }

    /**
     * Set from the "wallet" intent extra in setupViews; the rest of setup reads it, so the
     * launching intent must carry that extra.
     */
    lateinit var wallet: WalletModeItem.Item
    lateinit var walletDetailsViewModel: WalletDetailsViewModel
    lateinit var adapter: WalletModeAdapter
    lateinit var ixveVioBuilder: IxveVioBuilder

    /**
     * True only when market storage lists "<ticker>_USDT"; updatePriceSeries and initAxesAndSeries
     * return at once when it is false.
     */
    var hasUsdtPair = false

    /**
     * Replaced by each initAxesAndSeries call, so only the newest instance feeds the plotted
     * series.
     */
    lateinit var dataSeries: IXyDataSeries<Date, Double>
    /**
     * Visible X window derived from the series size; updatePriceSeries assigns it before calling
     * initAxesAndSeries, which reads it.
     */
    lateinit var sharedXRange: DoubleRange
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Cleared after the first chart build; from then on updatePriceSeries empties the chart before
     * rebuilding, so axes, series and modifiers are not added twice.
     */
    var firstDraw = true

    /**
     * Holds the sorted copy made by updatePriceSeries; initAxesAndSeries plots its dates and
     * prices.
     */
    var priceSeries: PriceSeries = PriceSeries()

    override fun setupViews() {
        intent.getParcelableExtra<WalletModeItem.Item>("wallet")?.let {
            wallet = it
        }

        // For ticker BTC this looks for the key BTC_USDT in allPairs.
        hasUsdtPair = with(ProviderMarket.storage().allPairs) {
            contains("${wallet.ticker}_USDT")
        }

        Log.e("HPAIR", "hasUsdtPair: $hasUsdtPair")

        // Surface, theme, data series and touch listener are set up only for wallets with a pair;
        // otherwise the chart and its price and change labels are hidden.
        if (hasUsdtPair) {
            IxveVioBuilder.init(this).also {
                ixveVioBuilder = IxveVioBuilder.instance()
            }
            this.chart.renderSurface = GLTextureView(this)
            this.chart.setTheme(R.style.IxveVio_Wallet)
            dataSeries = ixveVioBuilder.newXyDataSeries(Date::class.java, Double::class.javaObjectType).build()

            this.chart.setOnTouchListener(ChartTouchListener(this))
        } else {
            chart.visibility = View.GONE
            price.visibility = View.GONE
            change.visibility = View.GONE
        }

        adapter = WalletModeAdapter(
                this
        )

        recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recycler_view.adapter = adapter
        // The divider drawable is applied only when the resource resolves; otherwise drawable is
        // left unchanged.
        ItemDivider(
                this,
                RecyclerView.VERTICAL
        ).apply {
            ContextCompat.getDrawable(this@WalletDetailsActivity, R.drawable.exchange_item_divider)?.let { drawable = it }
        }.also {
            recycler_view.addItemDecoration(it)
        }

        // ViewModelProvider returns the same WalletDetailsViewModel for this activity across
        // configuration changes, so state set on it can outlive a recreation.
        walletDetailsViewModel = ViewModelProvider(this).get(WalletDetailsViewModel::class.java)

        walletDetailsViewModel.apply {
            // The view model gets the wallet and chart flag before any observer is attached and
            // before the history requests below start.
            walletData().value = this@WalletDetailsActivity.wallet

            hasUsdtPair = this@WalletDetailsActivity.hasUsdtPair

            priceChart.observe(this@WalletDetailsActivity, PriceChartObserver(this@WalletDetailsActivity))
            // Inside apply, this is the view model, so HistoryObserver receives both the view
            // model and the activity.
            historyData().observe(
                    this@WalletDetailsActivity,
                    HistoryObserver(
                            this,
                            this@WalletDetailsActivity
                    )
            )
            depositsData.observe(this@WalletDetailsActivity, DepositsObserver(this@WalletDetailsActivity))
            withdrawsData.observe(this@WalletDetailsActivity,
                    WithdrawsObserver(
                            this@WalletDetailsActivity
                    )
            )
            balanceData.observe(this@WalletDetailsActivity,
                    BalanceObserver(
                            this@WalletDetailsActivity
                    )
            )

            marketData.observe(this@WalletDetailsActivity,
                MarketObserver(
                    this@WalletDetailsActivity
                )
            )

            // Both histories are first requested with arguments 0 and 20, after their observers
            // are attached.
            depositsHistory.execute(0, 20)
            withdrawsHistory.execute(0, 20)

            // Here this is also the view model, so the view model becomes the EventBus subscriber.
            // The isRegistered check avoids the exception EventBus throws on a second register,
            // which can occur when a retained view model meets a recreated activity.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this)

            // Market data for the pair is reloaded only when the pair exists, and only after
            // marketData is observed.
            if (hasUsdtPair) {
                ProviderMarket.reloadMarket("${walletData().value?.ticker}_USDT")
            }
        }

        label.text = wallet.label
        balance.text = wallet.mainBalance
        // The recast balance is shown as an approximation, labelled in USDT.
        recast.text = ("≈" + wallet.balanceRecast)
        recast_money.text = "USDT"


        // The same placeholder is shown while loading and on failure.
        val options = RequestOptions().also {
            it.placeholder(R.drawable.ic_currency_no_image)
            it.error(R.drawable.ic_currency_no_image)
        }

        val glide = GlideApp.with(this)
            .applyDefaultRequestOptions(options)

        val walletModeImage = if (App.getInstance().getSettings().isDarkTheme()) {
            wallet.walletModeDarkImage
        } else {
            wallet.walletModeLightImage
        }

        // A null theme-specific image falls back to wallet.getImage().
        icon.loadImage(walletModeImage ?: wallet.getImage(), glide)

        back.setOnClickListener(
                ClickListener(
                INDEX_BACK,
                this
            )
        )
        receive_button.setOnClickListener(
                ClickListener(
                INDEX_RECEIVE,
                this
            )
        )
        send_button.setOnClickListener(
                ClickListener(
                INDEX_SEND,
                this
            )
        )
    }

    /**
     * Keeps a sorted copy of the given points and rebuilds the chart from scratch on every call.
     * Example: on a second call firstDraw is false, so the old axes, series and modifiers are
     * removed before initAxesAndSeries adds new ones.
     */
    fun updatePriceSeries(priceSeries: PriceSeries) {
        if(!hasUsdtPair) {
            return
        }

        // Sorting into a fresh PriceSeries leaves the caller's list untouched.
        this.priceSeries = PriceSeries().apply {
            addAll(priceSeries.sortedWith(PricePointComparator()))
        }

        // dataSeries exists only after setupViews built it, so this guard keeps an early call from
        // throwing.
        if (::dataSeries.isInitialized) {
            dataSeries.run {
                clear()
                append(this@WalletDetailsActivity.priceSeries.dates(), this@WalletDetailsActivity.priceSeries.prices())
            }
        }

        // Input and sorted copy have the same size, so the window matches the plotted points.
        sharedXRange = computeVisibleRange(priceSeries)

        val clear: () -> Unit = {
            chart.renderableSeries.clear()
            chart.annotations.deselectAll()
            chart.xAxes.clear()
            chart.yAxes.clear()
            chart.chartModifiers.clear()
        }

        // A builder instance is fetched if none is held yet. An IllegalStateException from that
        // lookup is only printed, and the finally block initializes the builder for this activity
        // and fetches again.
        try {
            if (!::ixveVioBuilder.isInitialized) {
                ixveVioBuilder = IxveVioBuilder.instance()
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } finally {
            IxveVioBuilder.init(this@WalletDetailsActivity)
            if (!::ixveVioBuilder.isInitialized) {
                ixveVioBuilder = IxveVioBuilder.instance()
            }

            // After the first build the chart already holds axes, series and modifiers; the clear
            // lambda is handed to chart.runAndWaitFinish before new ones are added.
            if (!firstDraw) {
                dataSeries.clear()
                chart.runAndWaitFinish(clear)
            }
            initAxesAndSeries()
            firstDraw = false
        }
    }

    /**
     * The window spans the last 60 points plus 2 points of room on the right. Example: 100 points
     * give 40.0 to 102.0; 30 points give -30.0 to 32.0, so a short series starts below zero.
     */
    fun computeVisibleRange(priceSeries: PriceSeries): DoubleRange {
        return DoubleRange(
            (priceSeries.size - 60).toDouble(),
            priceSeries.size.toDouble() + 2
        )
    }

    /**
     * Builds undecorated axes, a gradient mountain series and gesture modifiers, then adds them to
     * the chart and animates the series in.
     */
    fun initAxesAndSeries() {
        if(!hasUsdtPair) {
            return
        }

        // Labels, ticks and grid lines are off; the initial view is sharedXRange, while scrolling
        // is limited to 0 through the point count.
        val xAxis = ixveVioBuilder.newCategoryDateAxis()
            .withDrawMajorGridLines(false)
            .withDrawMinorGridLines(false)
            .withDrawLabels(false)
            .withDrawMajorTicks(false)
            .withDrawMinorTicks(false)
            .withVisibleRange(sharedXRange)
            .withVisibleRangeLimit(0.0, priceSeries.size.toDouble())
            .build()

        // AutoRange.Always keeps refitting the Y range to the data.
        val yAxis = ixveVioBuilder.newNumericAxis()
            .withDrawMajorGridLines(false)
            .withDrawLabels(false)
            .withDrawMajorTicks(false)
            .withDrawMinorTicks(false)
            .withAutoRangeMode(AutoRange.Always)
            .withDrawMinorGridLines(false)
            .build()

        // A fresh data series replaces the field, so the one cleared in updatePriceSeries is no
        // longer plotted.
        dataSeries = ixveVioBuilder.newXyDataSeries(Date::class.java, Double::class.javaObjectType).build()

        dataSeries.append(priceSeries.dates(), priceSeries.prices())

        val series = ixveVioBuilder.newMountainSeries()
            .withDataSeries(dataSeries)
            .withStrokeStyle(getColorCompat(R.color.walletModeChartStroke), 2f, true)
            .withAreaFillLinearGradientColors(getColorCompat(R.color.walletModeChartStroke), getColorCompat(R.color.walletModeChartColorEnd))
            .build()

        // Gestures are X-axis drag to pan, pinch zoom along X only, zoom-pan and zoom to extents;
        // each also receives events another modifier has already handled.
        val chartModifiers = ixveVioBuilder.newModifierGroup()
            .withXAxisDragModifier().withReceiveHandledEvents(true).withDragMode(AxisDragModifierBase.AxisDragMode.Pan).build()
            .withPinchZoomModifier().withReceiveHandledEvents(true).withXyDirection(Direction2D.XDirection).build()
            .withZoomPanModifier().withReceiveHandledEvents(true).build()
            .withZoomExtentsModifier().withReceiveHandledEvents(true).build()
            .build()

        // Axes, series and modifiers are added inside UpdateSuspender.using on the chart, where
        // the 1000 ms decelerating wave animation is also started.
        UpdateSuspender.using(chart) {
            Collections.addAll(chart.xAxes, xAxis)
            Collections.addAll(chart.yAxes, yAxis)

            Collections.addAll(chart.renderableSeries, series)
            Collections.addAll(chart.chartModifiers, chartModifiers)

            ixveVioBuilder.newAnimator(series)
                .withWaveTransformation()
                .withInterpolator(DecelerateInterpolator())
                .withDuration(1000)
                .start()
        }
    }

    /**
     * Runs each time the screen returns. It refreshes the balance, shows the progress bar and
     * queries fifteen-minute klines for <ticker>_USDT, whether or not hasUsdtPair is true.
     */
    override fun onResume() {
        super.onResume()

        walletDetailsViewModel.balanceUpdate.execute()
        progress_bar.visibility = View.VISIBLE

        val name = "${wallet.ticker}_USDT"
        val period = KlineRequest.Period.FifteenMin
        ProviderKline.query(
            name,
            period.interval,
            period.range
        )
    }

    /**
     * Target is typed Any? and cast in each branch, so a target that is not WalletDetailsActivity
     * throws ClassCastException; an unknown type throws NullPointerException.
     */
    class ClickListener(
        val type: Int,
        val target: Any?
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (type) {
                INDEX_BACK -> {
                    (target as WalletDetailsActivity).onBackPressed()
                }
                INDEX_RECEIVE -> {
                    // The bare cast smart-casts target for the lines that follow.
                    target as WalletDetailsActivity
                    target.startActivity(
                            ReceiveActivity.createIntent(
                            target,
                            target.wallet.ticker
                        )
                    )
                }
                // SendActivity receives the ticker under the "currency" extra.
                INDEX_SEND -> {
                    target as WalletDetailsActivity
                    val currency = target.wallet.ticker

                    val intent = Intent(target, SendActivity::class.java)
                    intent.putExtra("currency", currency)

                    target.startActivity(intent)
                }
                else -> throw NullPointerException()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_coin_details
}
