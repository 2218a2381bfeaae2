/*
 * Shows one trading pair's screen: the title and price figures, a chart fragment, and a pager
 * holding an order book tab and a trade history tab. The pair name comes from the "pair" intent
 * extra and feeds loadPair, which creates the presenter on the first call and re-targets the
 * presenter and fragments on later calls. The presenter and the other components call back through
 * the screen methods (onCurrencyLoaded, onCurrencyModelUpdated, onDecimalChanged and others) to
 * refresh views. While the screen is resumed, delayed work runs on one main-thread handler that
 * onPause clears. A hint overlay blocks scrolling and app bar dragging while it is shown.
 */
package com.galtedex.ui.market.content.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.ixvevio.extensions.builders.IxveVioBuilder
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.favorites.ProviderFavorites
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.socket.ESocketState
import com.galtedex.api.socket.SocketController
import com.galtedex.models.market.CurrencyModel

import core.app.format.formatNumber
import core.app.format.parseNumber
import core.app.helpers.android.resources.AppUtils
import core.app.ui.base.BaseActivity
import core.app.ui.common.dialogs.PendingDialog
import core.app.ui.common.network.NetworkListener
import core.app.ui.screens.market.chart.trade.TradeChartFragment
import core.app.ui.screens.market.pair.AppBarOffsetListener
import core.app.ui.screens.market.pair.ColumnLinePainter
import core.app.ui.screens.market.pair.CouplePresenter
import core.app.ui.screens.market.pair.CoupleScreen
import core.app.ui.screens.market.pair.DecimalDismissListener
import core.app.ui.screens.market.pair.DecimalSelectionListener
import core.app.ui.screens.market.pair.PaletteOhlcAdapter
import core.app.ui.screens.market.pair.history.TradeHistoryFragment
import core.app.ui.screens.market.pair.orderbook.OrderBookFragment
import core.app.ui.screens.pager.InfoPagerAdapter
import core.app.widgets.views.SnackbarBuilder
import core.app.widgets.views.popup.DecimalPopup
import core.kit.dimens.dpToPx

import kotlinx.android.synthetic.main.fragment_info_about_couple.*

import java.util.Locale

class InfoAboutCoupleActivity : BaseActivity(), CoupleScreen, PaletteOhlcAdapter, NetworkListener {
    /**
     * Stays null until the first loadPair call, so every use goes through a safe call.
     */
    var presenter: ColumnLinePainter? = null
    /**
     * Set in onCreate before loadPair runs, and replaced by onCoupleChanged.
     */
    lateinit var pairName: String
    /**
     * Only read by scrollHeaderAndRun to decide whether to collapse the header.
     */
    var expanded: Boolean = false
    var pagerAdapter: InfoPagerAdapter? = null
    var orderBookFragment: OrderBookFragment? = null
    var tradeHistoryFragment: TradeHistoryFragment? = null
    var decimalPopup: DecimalPopup? = null
    /**
     * -1 means no precision has been chosen yet; onDecimalChanged also falls back to -1 on a null
     * value.
     */
    var decimalPrecision = -1
    var pendingDialog: PendingDialog? = null
    /**
     * True while the pending dialog opened from the pair title is showing, and it drives the
     * arrow's rotation.
     */
    var arrowRotated: Boolean = false
    /**
     * Set only when onCurrencyLoaded adds the chart fragment for the first time; addTradeFragment
     * does nothing until then.
     */
    var chartAttached: Boolean = false

    /**
     * False while the hint overlay is visible; the app bar drag callback and scrollTouchBlocker
     * both read it.
     */
    var touchEnabled: Boolean = true
    /**
     * All delayed work goes through this handler so that onPause can cancel it in one call.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Starts from the hints preference and can later be changed through setBlurEnabled.
     */
    private var blurEnabled = App.getInstance().getPreferences().isHintsEnabled()

    companion object {
        @JvmStatic
        fun newIntent(
            context: Context,
            pair: String
        ): Intent {
            // onCreate and restartActivity read the pair back from the same "pair" key.
            val intent = Intent(context, InfoAboutCoupleActivity::class.java)
            intent.putExtra("pair", pair)
            return intent
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_info_about_couple
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, which the next check treats as "pair not
        // found".
        val pair = intent.getStringExtra("pair") ?: ""
        pairName = pair
        if (pair.isEmpty()) {
            finish()
            overridePendingTransition(-1, -1)
            Toast.makeText(this, R.string.pair_s_not_found, Toast.LENGTH_SHORT)
                .show()
        } else {
            loadPair(pairName)
        }

        // This runs on both branches, including after finish() on the empty-pair path.
        setSupportActionBar(toolbar as Toolbar)
    }

    fun showSnackbar(layoutId: Int) {
        val builder = SnackbarBuilder(this)
        builder.layoutId = layoutId
        // The red layout gets a duration value of 1 and every other layout gets 3.
        builder.duration = if (layoutId == R.layout.custom_snackbar_red) 1 else 3
        builder.attachTo(viewSnack as CoordinatorLayout)
        builder.snackbar.show()
    }

    /**
     * Hides the overlay when called with false, and shows it with true only when blurEnabled is
     * set.
     */
    fun setBlurOverlayVisible(visible: Boolean) {
        // With hints disabled the overlay is always hidden, whatever the caller asks for.
        val show = if (blurEnabled) visible else false
        val visibility = if (show) View.VISIBLE else View.GONE
        // Tapping the bottom part of the overlay hides it again; loadPair wires the other overlay
        // parts the same way.
        blurBottom.setOnClickListener { setBlurOverlayVisible(false) }

        // Every later touch and drag check reads this flag.
        touchEnabled = !show
        blurText1.visibility = visibility
        blurText2.visibility = visibility
        blurTop.visibility = visibility
        blurBottom.visibility = visibility
        blurButtons.visibility = visibility
        blurIconContainer.visibility = visibility
        app_bar.let {
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            val behaviour = params.behavior as AppBarLayout.Behavior
            // The app bar can only be dragged while the overlay is hidden
            behaviour.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return touchEnabled
                }
            })
        }
    }

    /**
     * Returning true consumes the event, so the scroll view ignores touches while the overlay is
     * visible.
     */
    val scrollTouchBlocker = View.OnTouchListener { _, _ -> !touchEnabled }

    @SuppressLint("SetTextI18n")
    fun updateDecimals(integer: Int?) {
        // The order book gets the value on every call, even when the checks below skip the rest.
        orderBookFragment?.setDecimals(integer)
        // Nothing else runs for null, zero, negative or unchanged values, so calling it with
        // decimalPrecision itself only updates the order book.
        if (integer != null && integer > 0 && integer != decimalPrecision) {
            decimalOptions.clear()
            // Builds up to four options, counting down from the given precision. For 8: the lower
            // bound is 4, so the list is 8,7,6,5. For 3: the bound is 1, so the list is 3,2,1. For
            // 5: the bound is 1, but the cap of four keeps 5,4,3,2.
            val decimals = if (integer < 4) 1 else integer - 4
            for (step in integer downTo decimals) {
                if (decimalOptions.size < 4) {
                    decimalOptions.add(step)
                }
            }

            if (showDecimalTitle) {
                title_type_order.text =
                    (StringBuilder().append(decimalOptions[0]).append(' ').append(
                        AppUtils.resolveString(
                            R.string.decimal,
                            this
                        )
                    ).toString())
            }

            // The highest option becomes the current precision.
            decimalPrecision = decimalOptions[0]

            // The popup is built only once. On later calls only the shared decimalOptions list is
            // refilled, and the popup is not rebuilt.
            if (decimalPopup == null && decimalOptions.isNotEmpty()) {
                val popup = DecimalPopup(this, decimalOptions)
                // The popup's own selection overrides the value set just above.
                decimalPrecision = popup.selectedDecimal
                title_type_order.text = AppUtils.getPluralString(
                    this, R.plurals.decimal_plural,
                    popup.selectedDecimal,
                    popup.selectedDecimal
                )

                popup.setBackground(AppUtils.getColor(this, R.color.background_1))
                popup.setOnDecimalSelected(DecimalSelectionListener(this))
                popup.setOnDismissed(DecimalDismissListener(this))
                decimalPopup = popup
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCurrencyLoaded(currency: CurrencyModel?) {
        // A null model leaves every view unchanged.
        if (currency == null) return

        title_couple_page.text = StringBuilder()
            .append(currency.stock).append(" / ").append(currency.money).toString()
        updateCurrencyViews(currency)

        when {
            // The "TradeView" tag is how this method, addTradeFragment and the reconnect code find
            // the chart fragment.
            supportFragmentManager.findFragmentByTag("TradeView") == null -> {
                chartAttached = true
                supportFragmentManager.beginTransaction().replace(
                    R.id.chart_layout,
                    TradeChartFragment.newInstance(pairName),
                    "TradeView"
                ).commit()
            }

            else -> {
                // When a chart already exists, the new one replaces it in the same container, so
                // only one fragment ever carries the tag.
                val fragment =
                    supportFragmentManager.findFragmentByTag("TradeView")

                supportFragmentManager.beginTransaction().replace(
                    fragment?.id ?: R.id.chart_layout,
                    TradeChartFragment.newInstance(pairName),
                    "TradeView"
                ).commit()
            }
        }
    }

    override fun restartActivity() {
        // Only below API level 23 (Android 6.0) is the screen relaunched with the same pair and
        // the current one finished; on newer versions this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val intent = Intent(this, InfoAboutCoupleActivity::class.java)
            intent.putExtra("pair", pairName)
            startActivity(intent)
            finish()
        }
    }

    override fun onCoupleChanged(newCouple: String) {
        // Any open pending dialog is closed before the pair name changes.
        resetPendingState()
        pairName = newCouple
        loadPair(newCouple)
    }

    override fun resetPendingState() {
        // Does nothing when no dialog is open. Otherwise it clears the dialog and turns the arrow
        // back to its closed position.
        if (arrowRotated) {
            pendingDialog?.N1()
            pendingDialog = null
            arrowRotated = false
            val arrowIcon = icon_arrow
            animateArrow(arrowIcon, arrowRotated)
        }
    }

    override fun setBlurEnabled(v: Boolean) {
        blurEnabled = v
        // The top overlay's visibility stands for the whole overlay, so the overlay is hidden when
        // hints are turned off while it shows.
        if (!blurEnabled && blurTop.visibility == View.VISIBLE) setBlurOverlayVisible(false)
    }

    @SuppressLint("SetTextI18n")
    override fun onDecimalChanged(decimal: Int?) {
        title_type_order.text = StringBuilder()
            .append(decimal.toString())
            .append(" ")
            .append(AppUtils.getString(this@InfoAboutCoupleActivity, R.string.decimal))
            .toString()

        // A null value resets the precision to the unset marker -1.
        decimalPrecision = decimal ?: -1
    }

    override fun onCurrencyModelUpdated(currency: CurrencyModel) {
        // Updates for other pairs are ignored, because the provider may deliver more than the
        // shown pair.
        if (pairName == currency.name) {
            updateCurrencyViews(currency)
        }
    }

    /**
     * The first call creates the presenter for the pair. Later calls re-target it, reload the
     * market data, refresh, and re-add the chart on older Android versions. Either way, the pager
     * fragments are then created or pointed at the new pair, and the click listeners are set.
     */
    fun loadPair(pair: String) {
        val presenter = this.presenter
        if (presenter == null) {
            this.presenter = CouplePresenter(this, pair)
        } else {
            presenter.setPair(pair)
            ProviderMarket.reloadMarket(pair)
            presenter.clearData()
            presenter.refresh()
            updateDecimals(decimalPrecision)
            addTradeFragment()
        }
        // Runs on both branches, so even a newly created presenter starts with cleared data.
        this.presenter?.clearData()
        // Captured before the fragments are created, so the adapter is attached only on the call
        // that builds them.
        val needSetAdapter = orderBookFragment == null || tradeHistoryFragment == null

        if (pagerAdapter == null)
            pagerAdapter = InfoPagerAdapter(supportFragmentManager)

        // Fragments are added to the adapter in this order, so the order book is the first tab and
        // the trade history is the second.
        if (orderBookFragment == null) {
            orderBookFragment = OrderBookFragment.newInstance(
                pairName, decimalPrecision, 15,
                false
            )
            orderBookFragment?.let {
                pagerAdapter?.addFragment(
                    it,
                    AppUtils.getString(this, R.string.title_order_book)
                )
            }
        } else {
            // An existing order book keeps its instance and gets the new pair and the current
            // precision.
            orderBookFragment?.setPair(pairName)
            orderBookFragment?.setPrecision(decimalPrecision)
            orderBookFragment?.setPrecisionRefresh(decimalPrecision)
        }
        if (tradeHistoryFragment == null) {
            tradeHistoryFragment = TradeHistoryFragment.newInstance(pairName, 15)
            tradeHistoryFragment?.let {
                pagerAdapter?.addFragment(
                    it,
                    AppUtils.getString(this, R.string.title_trade_history)
                )
            }
        } else {
            tradeHistoryFragment?.setPair(pairName)
        }
        if (needSetAdapter) {
            view_pager_info_couple?.adapter = pagerAdapter
            // A limit of 2 keeps both tabs alive while the other is showing.
            view_pager_info_couple?.offscreenPageLimit = 2
        }
        tab_layout.setupWithViewPager(view_pager_info_couple)
        back_couple_fragment.setOnClickListener {
            // Calls the base back handling directly, skipping any override of onBackPressed.
            super.onBackPressed()
        }
        couple_buy.setOnClickListener {
            startActivity(
                TradeActivity.newIntent(
                    this,
                    pairName,
                    SIDE_BUY,
                    EItem.LIMITED.ordinal
                )
            )
        }
        couple_sell.setOnClickListener {
            startActivity(
                TradeActivity.newIntent(
                    this,
                    pairName,
                    SIDE_SELL,
                    EItem.LIMITED.ordinal
                )
            )
        }
        icon_favorites.setOnClickListener {
            val value = pairName
            FavoritesPagePresenter(this, icon_favorites).onPairClick(value)
        }
        app_bar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        button_pair_title.setOnClickListener {
            // Each click toggles the dialog: the first opens a new instance for the current pair,
            // and the next closes the stored one.
            when {
                !arrowRotated -> {
                    val pendingDialog =
                        PendingDialog.getInstance(pairName)

                    this@InfoAboutCoupleActivity.pendingDialog =
                        pendingDialog
                    pendingDialog?.show(supportFragmentManager, null)
                }

                else -> {
                    // Here pendingDialog is the field, because the local of the same name exists
                    // only in the other branch.
                    pendingDialog?.N1()
                    pendingDialog = null
                }
            }

            // The flag flips after the dialog action, so the arrow animates to match the new
            // state.
            arrowRotated = !arrowRotated
            val arrowIcon = icon_arrow
            animateArrow(
                arrowIcon,
                arrowRotated
            )

        }
        blurTop.setOnClickListener { setBlurOverlayVisible(false) }
        blurButtons.setOnClickListener { setBlurOverlayVisible(false) }
        blurIconContainer.setOnClickListener { setBlurOverlayVisible(false) }
        // With touches blocked by scrollTouchBlocker, the overlay can only be dismissed by tapping
        // its parts.
        scrollView.setOnTouchListener(scrollTouchBlocker)
    }

    override fun onStart() {
        super.onStart()
        presenter?.resume()
    }

    override fun onStop() {
        // Pausing comes before super.onStop, so presenter work stops while the activity is still
        // fully started.
        presenter?.pause()
        super.onStop()
    }

    override fun setDimViews(visible: Boolean, animate: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        dim_view.visibility = visibility
        dim_view_root.visibility = visibility
        dim_view_bottom_pair.visibility = visibility
    }

    override fun scrollHeaderAndRun(callback: () -> Unit) {
        // root.height is in pixels, so the 1200 threshold depends on screen density.
        val root = pnlRoot as RelativeLayout
        var delay: Long = 1L
        if (root.height <= 1200) {
            // Collapse the header first unless the content is already scrolled past it
            if (expanded || scrollView.scrollY <= dpToPx(16)) {
                // Scrolls so that scrollY ends at 18dp. For example, at 3x density with scrollY at
                // 30 px, it scrolls by 54 - 30 = 24 px.
                scrollView.smoothScrollBy(0, dpToPx(18) - scrollView.scrollY)
                app_bar.setExpanded(false)
                // The 200 ms delay gives the collapse time to run before the callback. Otherwise
                // the callback runs after 1 ms.
                delay = 200L
            }
        }
        handler.postDelayed({ callback() }, delay)
    }

    fun addTradeFragment() {
        // Older Android versions only, and only once onCurrencyLoaded has attached the chart. It
        // swaps in a new chart for the current pairName.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && chartAttached) {
            val fragment = supportFragmentManager.findFragmentByTag("TradeView")

            supportFragmentManager.beginTransaction().replace(
                fragment?.id ?: R.id.chart_layout,
                TradeChartFragment.newInstance(pairName),
                "TradeView"
            ).commit()
        }
    }

    /** Waits up to [attempts] seconds for the socket to connect, then reloads the pair data. */
    fun retryConnection(attempts: Int) {
        // Ending at zero stops the chain. From onResume, 10 gives at most ten checks, each 1000 ms
        // after the one before.
        if (attempts == 0) return
        if (SocketController.getState() == ESocketState.Connected) {
            addTradeFragment()
            ProviderMarket.reloadMarket(pairName)
            presenter?.refresh()
            updateDecimals(decimalPrecision)
        } else {
            // Each retry is posted on handler, so onPause cancels any retry still waiting.
            handler.postDelayed({ retryConnection(attempts - 1) }, 1000L)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads right away, and retryConnection reloads again once the socket reports Connected.
        ProviderMarket.reloadMarket(pairName)
        retryConnection(10)
    }

    override fun onPause() {
        // Passing null removes every pending runnable and message: retries, delayed header
        // callbacks and the chart re-attach.
        handler.removeCallbacksAndMessages(null)
        ProviderMarket.unsubscribe()

        super.onPause()
    }

    override fun onDestroy() {
        IxveVioBuilder.dispose()

        presenter?.onDestroy()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    fun updateCurrencyViews(currency: CurrencyModel) {
        couple_amount.setTextColor(
            AppUtils.getColor(
                this, when {
                    // The sign of diffLast picks the price colour: positive, negative and zero
                    // each get their own colour.
                    currency.diffLast > 0 -> R.color.marketPriceUp
                    currency.diffLast < 0 -> R.color.marketPriceDown
                    else -> R.color.marketMainText
                }
            )
        )
        // Locale.US always uses a dot separator, and money_prec sets the number of decimal places.
        // With money_prec 2, a last price of 1234.5 shows as "1234.50".
        couple_amount.text =
            String.format(Locale.US, "%." + currency.money_prec + "f", currency.last.toDouble())
        // This raw value is overwritten by one of the three branches below.
        couple_change.text = currency.change
        couple_high.text =
            String.format(Locale.US, "%." + currency.money_prec + "f", currency.high.toDouble())
        couple_low.text =
            String.format(Locale.US, "%." + currency.money_prec + "f", currency.low.toDouble())
        couple_volume.text = formatNumber(currency.volumeStock, 0, 3)

        // Negative changes keep their own minus sign, positive ones get a "+" prefix, and zero is
        // shown as "0%". Each case uses its own colour.
        if (parseNumber(currency.change) < 0) {
            couple_change.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pairsPriceDown
                )
            )
            couple_change.text = StringBuilder().append(
                formatNumber(
                    currency.change,
                    0,
                    2
                )
            ).append("%").toString()
        } else if (parseNumber(currency.change) > 0) {
            couple_change.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.pairsPriceUp
                )
            )
            couple_change.text = StringBuilder().append("+").append(
                formatNumber(
                    currency.change,
                    0,
                    2
                )
            ).append("%").toString()
        } else {
            couple_change.setTextColor(ContextCompat.getColor(this, R.color.text_color_2))
            couple_change.text = "0%"
        }

        // The favourite icon is refreshed on every model update, so it follows changes made
        // elsewhere.
        setFavoriteIcon(ProviderFavorites.contains(currency.name))
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (isConnected) {
            showSnackbar(R.layout.custom_snackbar_green)
            val pair = pairName
            // A reconnect before any pair is set only shows the green snackbar.
            if (pair.isNotEmpty()) {
                presenter?.clearData()
                presenter?.refresh()
                updateDecimals(decimalPrecision)
                ProviderMarket.reloadMarket(pair)
            }
        } else {
            // The chart stays hidden until the delayed re-attach below has run.
            chart_layout.visibility = View.INVISIBLE
            // Re-attach the chart fragment so that it is redrawn
            handler.postDelayed(object : Runnable {
                override fun run() {
                    val sfm = supportFragmentManager
                    val fd: Fragment? = sfm.findFragmentByTag("TradeView")
                    if (fd != null) {
                        // Detach and attach go in one transaction, so the fragment's view is torn
                        // down and rebuilt without the fragment being removed.
                        val ft = sfm.beginTransaction()
                        ft.detach(fd)
                        ft.attach(fd)
                        ft.commit()
                    }
                    // The chart is shown again even when no chart fragment exists.
                    chart_layout.visibility = View.VISIBLE
                }
            }, 50L)

            showSnackbar(R.layout.custom_snackbar_red)
        }
    }

    /**
     * updateDecimals only writes the "N decimal" title while this is true.
     */
    var showDecimalTitle: Boolean = false
    /**
     * Holds up to four precision choices, highest first, and is shared with the popup built in
     * updateDecimals.
     */
    val decimalOptions = ArrayList<Int>()

    override fun onDataCleared() {
    }

    override fun showBlurHint() {
        // Shows the overlay only when hints are enabled and it is not already visible.
        if (blurEnabled && blurTop.visibility != View.VISIBLE) setBlurOverlayVisible(true)
    }

    override fun setFavoriteIcon(isFavorite: Boolean) {
        val icon = if (isFavorite) {
            R.drawable.ic_favorite_selected
        } else {
            R.drawable.icon_favorites_unselected
        }

        icon_favorites.setImageResource(icon)
    }

    fun animateArrow(arrow: ImageView, isExpanded: Boolean) {
        // Resets the angle from 360 to 0 so that the next open turns forward to 180 instead of
        // turning back from 360.
        if (arrow.rotation >= 360)
            arrow.rotation = 0f

        // Open rotates to 180 and close rotates to 360, so the arrow keeps turning the same way.
        // The tint changes only when the animation ends.
        arrow
            .animate()
            .rotation(if (isExpanded) 180F else 360F)
            .withEndAction {
                arrow.setColorFilter(
                    AppUtils.getColor(
                        this,
                        if (isExpanded) R.color.colorAccent else R.color.pairsIconTint
                    )
                )
            }
    }


}
