/*
 * Shows a full-screen candle chart for one trading pair. It reads the pair and a time-frame
 * ordinal from the launching intent, builds a CandleChart over a candle surface and a column
 * surface, and links four popup menus (time frame, candle type, indicator, settings) to header
 * buttons. A presenter loads and streams data, then calls back into updatePriceSeries,
 * onPriceBarUpdated, updateHeader and onCurrencyChanged. The lifecycle methods switch between a
 * progress indicator and the chart group, and pressing back returns the chosen time frame and
 * candle type ordinals as the activity result. Companion functions take the activity as a
 * parameter and expose icon animations, the dim overlay and the chart to code outside the class.
 */
package com.galtedex.ui.market.content.graphic.full

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import app.main.ext.android.content.res.colorCompat
import app.main.ext.android.content.res.localizedString
import app.main.ext.android.content.res.resolveColor
import app.main.format.formatNumber
import app.main.format.parseNumber
import app.main.ui.base.BaseActivity
import app.main.ui.market.content.graphic.chart.CandleChart
import app.main.ui.market.content.graphic.full.CandleSelectListener
import app.main.ui.market.content.graphic.full.CandleVisibilityListener
import app.main.ui.market.content.graphic.full.ColumnLinePainter
import app.main.ui.market.content.graphic.full.DrawingContextFactory
import app.main.ui.market.content.graphic.full.GraphicFullScreenPresenter
import app.main.ui.market.content.graphic.full.GraphicFullScreenPresenterImpl
import app.main.ui.market.content.graphic.full.GraphicFullScreenView
import app.main.ui.market.content.graphic.full.IndicatorSelectListener
import app.main.ui.market.content.graphic.full.SettingsVisibilityListener
import app.main.ui.market.content.graphic.full.TimeFrameSelectListener
import app.main.ui.market.content.graphic.full.TimeFrameVisibilityListener
import app.main.widget.popup.menu.CandlePopupMenu
import app.main.widget.popup.menu.IndicatorPopupMenu
import app.main.widget.popup.menu.SettingsPopupMenu
import app.main.widget.popup.menu.TimeFramePopupMenu
import app.main.widget.popup.menu.timeframe.TimeFrame
import app.main.widget.series.PaletteOhlcAdapter
import app.main.widget.series.PriceBar
import app.support.outline.util.Outline

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.wang.avi.AVLoadingIndicatorView
import com.galtedex.android.R
import com.galtedex.api.providers.kline.ProviderKline
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.ModelPair
import com.galtedex.models.market.CurrencyModel

import java.util.Locale

/**
 * Implements GraphicFullScreenView so the presenter created in setupScreen can push candles, bars
 * and currency models into this screen.
 */
class GraphicFullScreenActivity : BaseActivity(), GraphicFullScreenView {

    /**
     * Created in setupScreen; onDestroy unsubscribes it and then detaches the view.
     */
    private lateinit var presenter: GraphicFullScreenPresenter
    /**
     * Pair name from the "pair" extra, or empty when the extra is absent; used for every load and
     * subscribe call and to filter currency updates.
     */
    private var pair: String = ""

    private lateinit var popupTimeFrame: TimeFramePopupMenu
    private lateinit var popupIndicatorMenu: IndicatorPopupMenu
    private lateinit var popupSettingsMenu: SettingsPopupMenu
    private lateinit var popupCandleMenu: CandlePopupMenu
    private lateinit var chart: CandleChart
    /**
     * Set at the end of onPause and cleared in onResume, so the delayed chart reveal runs only
     * when resuming after a pause, not on the first resume.
     */
    private var wasPaused = false
    /**
     * Used only to post the 500 ms delayed showChart from onResume.
     */
    private val handler = Handler()

    /**
     * The chart is built first because updatePriceSeries and the candle menu setup both call into
     * it.
     */
    override fun setupScreen() {
        presenter = GraphicFullScreenPresenterImpl(this)
        pair = intent.getStringExtra("pair") ?: ""

        chart = CandleChart(
            this,
            findViewById<IxveVioSurface>(R.id.trade_view_candles),
            findViewById<IxveVioSurface>(R.id.trade_view_column),
            ModelPair(pair),
            true
        )

        IxveVioBuilder.init(this)

        // With animate false, showChart runs here only if this adapter already reports items;
        // otherwise the progress indicator stays until data arrives.
        updatePriceSeries(PaletteOhlcAdapter(), false)

        findViewById<AppCompatImageView>(R.id.header_back).setOnClickListener(this::onBackClicked)
        findViewById<LinearLayout>(R.id.button_time_frame).setOnClickListener(this::onTimeFrameClicked)
        findViewById<LinearLayout>(R.id.button_indicator).setOnClickListener(this::onIndicatorClicked)
        findViewById<LinearLayout>(R.id.button_settings).setOnClickListener(this::onSettingsClicked)
        findViewById<LinearLayout>(R.id.button_candle).setOnClickListener(this::onCandleClicked)
        findViewById<LinearLayout>(R.id.button_indicator).isActivated = true

        val reference = intent.getStringExtra("pair") ?: ""
        pair = reference

        // The ordinal under "interaval" indexes TimeFrame.values(), so the caller must pass a
        // valid ordinal; onBackPressed writes the same key back.
        val interval = TimeFrame.values()[intent.getIntExtra("interaval", -1)]
        // The header label and the menu's selection both start from the launch interval, and both
        // listeners also receive it.
        popupTimeFrame = TimeFramePopupMenu(this, 2).apply {
            this@GraphicFullScreenActivity.findViewById<TextView>(R.id.text_time_frame).text =
                localizedString(this@GraphicFullScreenActivity, interval.titleRes, null, 2)
            selectTimeFrame(interval)
            setMenuBackground(colorCompat(this@GraphicFullScreenActivity, R.color.background_1))
            setVisibilityListener(TimeFrameVisibilityListener(this@GraphicFullScreenActivity, interval))
            selectListener = TimeFrameSelectListener(this@GraphicFullScreenActivity, interval)
        }

        // The icon and the chart candle type both come from the menu's current selection, so they
        // agree from the start.
        popupCandleMenu = CandlePopupMenu(this, 2).apply {
            this@GraphicFullScreenActivity.findViewById<AppCompatImageView>(R.id.icon_candle)
                .setImageResource(getSelectedCandleType().iconRes)
            chart.updateCandleType(getSelectedCandleType())
            setMenuBackground(resolveColor(this.context, R.color.background_1))
            setVisibilityListener(CandleVisibilityListener(this@GraphicFullScreenActivity))
            selectListener = CandleSelectListener(this@GraphicFullScreenActivity)
        }

        popupIndicatorMenu = IndicatorPopupMenu(this, 2).apply {
            setMenuBackground(resolveColor(this.context, R.color.background_1))
            setVisibilityListener(ColumnLinePainter(this@GraphicFullScreenActivity))
            indicatorListener = IndicatorSelectListener(this, this@GraphicFullScreenActivity)
            refresh()
        }

        popupSettingsMenu = SettingsPopupMenu(this, 2).apply {
            setMenuBackground(resolveColor(this.context, R.color.background_1))
            setVisibilityListener(SettingsVisibilityListener(this@GraphicFullScreenActivity))
            settingsListener = DrawingContextFactory(this, this@GraphicFullScreenActivity)
        }

        popupIndicatorMenu.refresh()
        // The first load uses the menu's selection, which selectTimeFrame has just set to the
        // launch interval.
        presenter.loadCandles(pair, popupTimeFrame.getSelectedTimeFrame())

    }

    override fun getLayoutId(): Int = R.layout.activity_grafic_full_screen_refactor

    /**
     * The chart always gets the series. The chart group is shown when the series has items or
     * animate is true: size 0 with animate false keeps the progress visible, while size 0 with
     * animate true reveals an empty chart.
     */
    override fun updatePriceSeries(priceSeries: PaletteOhlcAdapter, animate: Boolean) {
        chart.updatePriceSeries(priceSeries)
        if (priceSeries.size() > 0 || animate) {
            showChart()
        }
    }

    /**
     * Swaps the progress indicator for the chart group, but only when the progress view is found
     * in the layout.
     */
    private fun showChart() {
        if (findViewById<AVLoadingIndicatorView>(R.id.graphic_progress_bar) != null) {
            findViewById<AVLoadingIndicatorView>(R.id.graphic_progress_bar).visibility =
                View.GONE
            findViewById<Group>(R.id.group_chart).visibility = View.VISIBLE
        }
    }

    private fun showProgress() {
        findViewById<Group>(R.id.group_chart).visibility = View.GONE
        findViewById<AVLoadingIndicatorView>(R.id.graphic_progress_bar).visibility = View.VISIBLE
    }

    private fun onBackClicked(view: View) = onBackPressed()

    private fun onCandleClicked(view: View) = popupCandleMenu.showAsDropDown(view)

    private fun onTimeFrameClicked(view: View) = popupTimeFrame.showAsDropDown(view)

    private fun onIndicatorClicked(view: View) = popupIndicatorMenu.showAsDropDown(view)

    private fun onSettingsClicked(view: View) = popupSettingsMenu.showAsDropDown(view)

    /**
     * setResult runs before super.onBackPressed so the caller receives the selected time frame and
     * candle type ordinals under "interaval" and "candlekey".
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("interaval", popupTimeFrame.getSelectedTimeFrame().ordinal)
        intent.putExtra("candlekey", popupCandleMenu.getSelectedCandleType().ordinal)
        setResult(Activity.RESULT_OK, intent)

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)

        super.onBackPressed()
    }

    /**
     * requestWindowFeature must be called before content is added to the window, so both window
     * changes are made before the base onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(-1, -1)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Stops the presenter's subscriptions before detaching it, then lets the base class finish.
     */
    override fun onDestroy() {
        presenter.unsubscribe()
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * On reconnect, shows progress and resubscribes to candles for the pair. A disconnect changes
     * nothing here.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            showProgress()
            presenter.subscribeCandles(pair)
        }
    }

    /**
     * Shows progress and drops both provider subscriptions while the screen is not visible;
     * wasPaused tells onResume to run the reveal sequence.
     */
    override fun onPause() {
        showProgress()
        ProviderKline.unsubscribe()
        ProviderMarket.unsubscribe()

        super.onPause()
        wasPaused = true
    }

    /**
     * Each resume reloads candles for the selected time frame, resubscribes and reloads market
     * data. After a pause, the chart is shown again 500 ms later whether or not new data has
     * arrived.
     */
    override fun onResume() {
        super.onResume()
        if (wasPaused) {
            showProgress()
            handler.postDelayed({ showChart() }, 500)
            wasPaused = false
        }
        presenter.loadCandles(pair, popupTimeFrame.getSelectedTimeFrame())

        presenter.subscribeCandles(pair)

        presenter.loadMarket(false)
        ProviderMarket.reloadMarket(pair)
    }

    /**
     * Progress is shown before presenter.onStart, so the chart stays hidden until data or the
     * resume timer reveals it.
     */
    override fun onStart() {
        super.onStart()
        showProgress()

        presenter.onStart()
    }

    override fun onStop() {
        presenter.onStop()
        super.onStop()
    }

    /**
     * A null model is ignored. The price uses money_prec decimals in the US locale, so money_prec
     * 2 with last 1234.5 displays "1234.50".
     */
    @SuppressLint("SetTextI18n")
    override fun updateHeader(model: CurrencyModel?) {
        if (model == null) return
        findViewById<TextView>(R.id.header_title_name_couple).text =
            model.stock + " / " + model.money
        findViewById<TextView>(R.id.header_title_price).text =
            String.format(Locale.US, "%." + model.money_prec + "f", model.last.toDouble())

        // The sign of change picks the colour. Negative values use colorSecondary, and positive
        // values get a "+" prefix in light_green. Zero, or a value that compares as neither, shows
        // "0%" in text_color_2.
        when {
            parseNumber(model.change) < 0.0 -> {
                findViewById<TextView>(R.id.couple_change).setTextColor(colorCompat(this, R.color.colorSecondary))
                findViewById<TextView>(R.id.couple_change).text =
                    formatNumber(model.change, 0, 2) + "%"
            }
            parseNumber(model.change) > 0.0 -> {
                findViewById<TextView>(R.id.couple_change).setTextColor(colorCompat(this, R.color.light_green))
                findViewById<TextView>(R.id.couple_change).text =
                    "+" + formatNumber(model.change, 0, 2) + "%"
            }
            else -> {
                findViewById<TextView>(R.id.couple_change).setTextColor(colorCompat(this, R.color.text_color_2))
                findViewById<TextView>(R.id.couple_change).text = "0%"
            }
        }
    }

    /**
     * Updates for other pairs arrive here too; only a model whose name equals pair refreshes the
     * header.
     */
    override fun onCurrencyChanged(model: CurrencyModel) {
        if (model.name == pair) {
            updateHeader(model)
        }
    }

    /**
     * Passes a single streamed bar straight to the chart, with no change to progress visibility.
     */
    override fun onPriceBarUpdated(priceBar: PriceBar) {
        chart.updatePriceBar(priceBar)
    }

    companion object {

        /**
         * Turns the arrow to 180 when the menu opens and to 360 when it closes. After the
         * animation ends, it swaps the drawables and text colour to match.
         */
        @JvmStatic
        fun animateRotation(
            activity: GraphicFullScreenActivity,
            ivPoint: ImageView,
            tvPoint: TextView,
            isMenuVisible: Boolean
        ) {
            fun rotationEndAction(
                activity: GraphicFullScreenActivity,
                ivPoint: ImageView,
                tvPoint: TextView,
                isMenuVisible: Boolean
            ) = Runnable {
                if (isMenuVisible) {
                    ivPoint.background =
                        ContextCompat.getDrawable(activity, R.drawable.timeframe_background)
                    tvPoint.setTextColor(Color.WHITE)
                    ivPoint.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_16))
                } else {
                    ivPoint.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.arrow_blue_16))
                    ivPoint.background = ContextCompat.getDrawable(activity, R.drawable.pair100)
                    tvPoint.setTextColor(Color.parseColor("#255dcf"))
                }
            }

            // Resetting a finished 360 to 0 makes the next opening animate 0 to 180 rather than
            // from 360 back down to 180. The cycle runs 0 to 180 to 360, then resets to 0.
            if (ivPoint.rotation >= 360) {
                ivPoint.rotation = 0f
            }

            Outline.configureAnimator(
                ivPoint
                    .animate()
                    .rotation(if (isMenuVisible) 180f else 360f)
            ).withEndAction(rotationEndAction(activity, ivPoint, tvPoint, isMenuVisible))
        }

        /**
         * Each call adds 180 to the current rotation, so the angle keeps growing (0, 180, 360,
         * 540, and so on) and is never reset. After the animation ends, the background and tint
         * are set from isOpen.
         */
        @JvmStatic
        fun rotateSettingsIcon(
            activity: GraphicFullScreenActivity,
            isOpen: Boolean
        ) {
            fun rotationEndAction(
                ivPoint: AppCompatImageView,
                isOpen: Boolean,
                activity: GraphicFullScreenActivity
            ) = Runnable {
                if (isOpen) {
                    ivPoint.background =
                        ContextCompat.getDrawable(activity, R.drawable.corner_dialog_background)
                    ivPoint.setColorFilter(
                        ContextCompat.getColor(activity, R.color.color_blue_1),
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    ivPoint.background = ContextCompat.getDrawable(activity, R.drawable.pair100)
                    ivPoint.colorFilter = null
                }
            }

            val ivPoint = activity.findViewById<AppCompatImageView>(R.id.icon_settings)
            Outline.configureAnimator(
                ivPoint
                    .animate()
                    .rotation(ivPoint.rotation + 180)
            ).withEndAction(rotationEndAction(ivPoint, isOpen, activity))
        }

        /**
         * Shows the dim overlay while any menu is visible and removes it from the layout
         * otherwise.
         */
        @JvmStatic
        fun setDimVisible(
            activity: GraphicFullScreenActivity,
            isAnyMenuVisible: Boolean
        ) {
            activity.findViewById<LinearLayout>(R.id.dim_view).visibility =
                if (isAnyMenuVisible) View.VISIBLE else View.GONE
        }

        /**
         * Exposes the private chart to callers outside the class; it is valid only after
         * setupScreen has run.
         */
        @JvmStatic
        fun getChart(activity: GraphicFullScreenActivity) = activity.chart
    }
}
