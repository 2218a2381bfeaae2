/*
 * Runs a two-sided currency exchange screen where the user types an amount to give (stock side)
 * and to receive (money side). setUpViews attaches click, focus and text listeners to the views
 * and subscribes observers to the ExchangeViewModel's live values. It then stores the model and
 * starts status and data loading, registers the model on EventBus, reloads markets, seeds wallet
 * data and subscribes to depth for the selected pair. onResume refills the localized labels and
 * hints, and onPause unsubscribes the depth and market feeds. onActivityResult applies currency
 * picks and clears both amounts. The lateinit model is read by onActivityResult, onPause and
 * getViewModel, so setUpViews must run before any of them.
 */
package com.galtedex.ui.exchange

import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.text.InputFilter
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.depth.ProviderDepth
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.uikit.BaseInputField

import org.greenrobot.eventbus.EventBus

import app.client.common.filters.MaxLengthFilter
import app.client.common.widgets.SnackbarBuilder
import app.client.ui.base.BaseActivity
import app.client.ui.exchange.ChangeArrowsClickListener
import app.client.ui.exchange.DrawingContextFactory
import app.client.ui.exchange.ExchangeViewModel
import app.client.ui.exchange.FocusChangeListener
import app.client.ui.exchange.ItemDivider
import app.client.ui.exchange.MoneyTextWatcher
import app.client.ui.exchange.PairObserver
import app.client.ui.exchange.RightActionListener
import app.client.ui.exchange.StockTextWatcher
import app.client.ui.exchange.TotalObserver
import app.client.utils.android.extensions.MarketActivityDao

import unnamed.BalanceObserver
import unnamed.CurrencyObserver
import unnamed.ExchangeClickListener
import unnamed.ExchangeObserver
import unnamed.HintProvider
import unnamed.RateObserver
import unnamed.StateObserver
import unnamed.TermsDialogClickListener
import unnamed.TermsSheetClickListener

import androidx.appcompat.app.AppCompatDelegate as g_2

class ExchangeActivity : BaseActivity() {

    companion object {

        /**
         * Base code for ExchangeClickListener. The history button gets 0, back 1, terms 2, accept
         * terms 3, exchange 4, choose stock 5 and choose money 6.
         */
        const val NO_VALUE = 0

        /**
         * Both branches inflate the same terms layout and pass 0 to the cancel button's listener
         * and 1 to the agree button's listener. The old-platform branch hands its listeners the
         * overlay view, and the newer branch hands them the BottomSheetDialog.
         */
        @JvmStatic
        fun showTermsDialog(activity: ExchangeActivity) {
            // Older platforms get a hand-built bottom sheet over a touch-blocking overlay
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                // Inflated with a null parent, so the XML root's layout params are dropped; the
                // second run block sets them by hand.
                val view =
                    activity.layoutInflater.inflate(R.layout.exchange_terms_bottom_sheet, null)
                // Despite its name, this is a plain View that covers the whole root and acts as
                // the backdrop behind the sheet.
                val dialog = View(activity)
                run {
                    val params =
                        CoordinatorLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    dialog.layoutParams = params
                    val backColor = ColorDrawable(
                        MarketActivityDao.AppUtils.getCompatColor(activity, R.color.background_14)
                    )
                    dialog.background = backColor
                    // Elevation 8 for the backdrop and 9 for the sheet keep the sheet drawn and
                    // touched above the backdrop.
                    dialog.elevation = 8f
                    dialog.setOnTouchListener(ItemDivider.INSTANCE)
                }
                view.tag = "bottomDialog"
                run {
                    val params =
                        CoordinatorLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // WRAP_CONTENT height plus BOTTOM gravity pins the sheet to the lower edge of
                    // the CoordinatorLayout instead of filling it.
                    params.gravity = Gravity.BOTTOM
                    view.layoutParams = params
                    view.elevation = 9f
                    val backColor = ColorDrawable(
                        MarketActivityDao.AppUtils.getCompatColor(activity, R.color.white)
                    )
                    view.background = backColor
                }
                run {
                    val cancelButton = view.findViewById<AppCompatButton>(R.id.cancel_button)!!
                    cancelButton.setOnClickListener(TermsSheetClickListener(0, activity, dialog))
                }
                run {
                    val agreeButton = view.findViewById<AppCompatButton>(R.id.agree_button)!!
                    agreeButton.setOnClickListener(TermsSheetClickListener(1, activity, dialog))
                }
                // The backdrop is added before the sheet, so the sheet also comes later in the
                // root's child order.
                activity.findViewById<CoordinatorLayout>(R.id.root).addView(dialog)
                activity.findViewById<CoordinatorLayout>(R.id.root).addView(view)
            } else {
                // The 0 theme argument lets BottomSheetDialog resolve its theme itself.
                val dialog = BottomSheetDialog(activity, 0)
                val view =
                    activity.layoutInflater
                            .inflate(R.layout.exchange_terms_bottom_sheet, null)
                dialog.setContentView(view)
                // Back presses and outside taps won't dismiss the sheet, so closing it is left to
                // the two button listeners.
                dialog.setCancelable(false)
                val cancelButton = view.findViewById<AppCompatButton>(R.id.cancel_button)!!
                cancelButton.setOnClickListener(TermsDialogClickListener(0, activity, dialog))
                val agreeButton = view.findViewById<AppCompatButton>(R.id.agree_button)!!
                agreeButton.setOnClickListener(TermsDialogClickListener(1, activity, dialog))
                dialog.show()
            }
        }

        /**
         * Returns the lateinit model. Calling it before setUpViews assigns the model throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun getViewModel(activity: ExchangeActivity): ExchangeViewModel {
            return activity.model
        }
    }

    /**
     * Assigned near the end of setUpViews, after all observers are attached.
     */
    private lateinit var model: ExchangeViewModel
    @JvmField var delegate: g_2? = null
    /**
     * Read once when setUpViews builds the MaxLengthFilter instances. A later change to either
     * length doesn't reach filters that are already installed.
     */
    var stockMaxLength = 8
    var moneyMaxLength = 8
    /**
     * Maps a stock currency to its money currencies. When request code 1 returns, the first entry
     * becomes the money side, and an empty map leaves the money side unchanged.
     */
    var pairsByCurrency = emptyMap<String, List<String>>()
    var isActive = true

    /**
     * The order matters. Listeners and filters are set first, then observers are attached, then
     * the model is stored, and only then are loads started and values posted, so every posted
     * value reaches an observer.
     */
    public override fun setUpViews() {
        findViewById<AppCompatImageView>(R.id.back_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 1,
                this
            )
        )
        findViewById<RelativeLayout>(R.id.terms_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 2,
                this
            )
        )
        findViewById<AppCompatTextView>(R.id.accept_terms_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 3,
                this
            )
        )
        findViewById<AppCompatTextView>(R.id.exchange_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 4,
                this
            )
        )
        // Only the stock field gets a right-side action, and only the money field gets a focus
        // listener.
        findViewById<BaseInputField>(R.id.stock_input).setRightAction(
            RightActionListener(this)
        )
        findViewById<BaseInputField>(R.id.money_input).setOnFocusChangeListener(
            FocusChangeListener(this)
        )
        run {
            val view = findViewById<ImageView>(R.id.change_arrows_icon)
            view.setOnClickListener(
                ChangeArrowsClickListener(
                    view,
                    this
                )
            )
        }
        findViewById<RelativeLayout>(R.id.choose_stock_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 5,
                this
            )
        )
        findViewById<RelativeLayout>(R.id.choose_money_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE + 6,
                this
            )
        )
        // Both amount fields start limited to 8 characters through the length fields above.
        findViewById<BaseInputField>(R.id.stock_input).setFilters(
            arrayOf<InputFilter>(
                MaxLengthFilter(stockMaxLength)
            )
        )
        findViewById<BaseInputField>(R.id.money_input).setFilters(
            arrayOf<InputFilter>(
                MaxLengthFilter(moneyMaxLength)
            )
        )
        // Each amount field gets its own DrawingContextFactory watcher, built around that field's
        // inner input.
        run {
            val stockEditText = findViewById<BaseInputField>(R.id.stock_input).input
            val context = findViewById<BaseInputField>(R.id.stock_input).input
            val textWatcher = DrawingContextFactory(context)
            context.addTextChangedListener(textWatcher)
            stockEditText.addTextChangedListener(textWatcher)
            val moneyEditText = findViewById<BaseInputField>(R.id.money_input).input
            val context2 = findViewById<BaseInputField>(R.id.money_input).input
            val textWatcher2 = DrawingContextFactory(context2)
            context2.addTextChangedListener(textWatcher2)
            moneyEditText.addTextChangedListener(textWatcher2)
        }
        // TextView calls its watchers in the order they were added, so these amount watchers run
        // after the DrawingContextFactory watchers on every edit.
        findViewById<BaseInputField>(R.id.stock_input).input.addTextChangedListener(
            StockTextWatcher(this)
        )
        findViewById<BaseInputField>(R.id.money_input).input.addTextChangedListener(
            MoneyTextWatcher(this)
        )
        findViewById<TextView>(R.id.history_button).setOnClickListener(
            ExchangeClickListener(
                NO_VALUE,
                this
            )
        )

        // The provider is scoped to this activity, so a recreated activity gets back the same
        // model with its current values.
        val viewModel = ViewModelProvider(this).get(ExchangeViewModel::class.java)

        // Each observer class is reused for several values, and its first number picks which value
        // it handles. For example, CurrencyObserver 0 is for the stock currency and 1 is for the
        // money currency.
        MarketActivityDao.AppUtils.observe(this, viewModel.stockCurrency, CurrencyObserver(0, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.moneyCurrency, CurrencyObserver(1, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.stockBalance, ExchangeObserver(4, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.moneyBalance, ExchangeObserver(5, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.stockAmount, ExchangeObserver(6, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.moneyAmount, ExchangeObserver(7, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.exchangeResult, ExchangeObserver(8, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.exchangeState, StateObserver(1, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.buttonState, StateObserver(2, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.errorState, StateObserver(0, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.stockPrecision, ExchangeObserver(0, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.moneyPrecision, ExchangeObserver(1, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.statusLoaded, BalanceObserver(0, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.dataLoading, BalanceObserver(1, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.currentRate, RateObserver(0, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.todayChange, RateObserver(1, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.total, TotalObserver(this))
        MarketActivityDao.AppUtils.observe(this, viewModel.minAmount, ExchangeObserver(2, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.maxAmount, ExchangeObserver(3, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.pairs, PairObserver(viewModel, this))
        MarketActivityDao.AppUtils.observe(this, viewModel.progress, BalanceObserver(2, this))

        this.model = viewModel

        // When App already reports the status as loaded, true is posted straight to statusLoaded
        // and loadStatus isn't run again.
        if (App.getInstance().isStatusLoaded()) {
            viewModel.statusLoaded.postValue(true)
        } else {
            viewModel.loadStatus.execute()
        }
        // dataLoading is set to true before loadData starts, so BalanceObserver 1 sees the loading
        // state first.
        viewModel.dataLoading.postValue(true)
        viewModel.loadData.execute()
        // EventBus throws if the same subscriber is registered twice, and this guard keeps a
        // repeated setUpViews call from doing so.
        if (!EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().register(viewModel)
        }
        ProviderMarket.reloadMarkets()
        // Looks up wallets for whatever currencies are selected right now. If a lookup returns
        // null, updateWallet is skipped for that side.
        val walletModelByCurrency =
            ProviderAsset.storage().walletTrade.getWalletModelByCurrency(viewModel.stockCurrency.value)
        walletModelByCurrency?.let {
            viewModel.updateWallet(it)
        }
        val walletModelByCurrency2 =
            ProviderAsset.storage().walletTrade.getWalletModelByCurrency(viewModel.moneyCurrency.value)
        walletModelByCurrency2?.let {
            viewModel.updateWallet(it)
        }
        // The market name joins the stock and money currencies with an underscore, for example
        // "BTC" and "USDT" give "BTC_USDT".
        val marketName = "${viewModel.stockCurrency.value}_${viewModel.moneyCurrency.value}"
        ProviderDepth.subscribe(marketName, 50, "0")
        viewModel.updateRate()
    }

    /**
     * Builds and shows the snackbar, then writes the message into the snackbar_message view found
     * in this activity. A null message, or a missing view, leaves the text from the layout in
     * place.
     */
    fun showSnackbar(type: Int, message: String?) {
        val builder = SnackbarBuilder(this)
        builder.type = type
        builder.backgroundColorRes = R.color.transparent
        builder.mode = 2

        builder.build(findViewById(R.id.root))
        builder.snackbar.k()

        message?.let {
            val messageView = findViewById<TextView>(R.id.snackbar_message)
            messageView?.let {
                it.text = message
            }
        }
    }

    /**
     * -1 is Activity.RESULT_OK. Any other result code skips all handling, including the rate
     * refresh and the keyboard hiding.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (resultCode == -1) {
            when (requestCode) {
                // Request 1 returns a stock currency. If pairsByCurrency maps it to, say, ["USDT",
                // "EUR"], then USDT is chosen as the money side. With no mapping, the money side
                // stays as it was.
                1 -> {
                    intent?.getStringExtra("currency_name")?.let {
                        model.selectStock(it)
                        pairsByCurrency[it]?.firstOrNull()?.let {
                            model.selectMoney(it)
                        }
                        model.resetAmounts()
                        // Clearing the fields fires StockTextWatcher and MoneyTextWatcher, and
                        // this happens after resetAmounts has already run on the model.
                        findViewById<BaseInputField>(R.id.stock_input).setText("")
                        findViewById<BaseInputField>(R.id.money_input).setText("")
                        model.refresh()
                    }
                }
                // Request 2 returns a money currency and changes only the money side, leaving the
                // stock side as it was.
                2 -> {
                    intent?.getStringExtra("currency_name")?.let {
                        model.selectMoney(it)
                        model.resetAmounts()
                        findViewById<BaseInputField>(R.id.stock_input).setText("")
                        findViewById<BaseInputField>(R.id.money_input).setText("")
                        model.refresh()
                    }
                }
            }
            model.updateRate()
            // Hides the keyboard against the root layout 150 ms after the result is handled,
            // rather than right away.
            Handler().postDelayed({
                val layout: ViewGroup = findViewById(R.id.root)
                hideKeyboard(layout)
            }, 150)
        }
    }

    /**
     * Both feeds are unsubscribed before super.onPause runs. The depth subscription is created in
     * setUpViews.
     */
    override fun onPause() {
        with(model) {
            ProviderDepth.unsubscribe()
            ProviderMarket.unsubscribe()
        }
        super.onPause()
    }

    /**
     * Every resume re-reads each label and both hints through getLocalizedString, so text changed
     * while the screen was away shows when it returns. HintProvider 0 supplies the stock hint and
     * 1 supplies the money hint.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.exchange_title).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.exchange, null, 2)
        findViewById<TextView>(R.id.text_give).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.give, null, 2)
        findViewById<BaseInputField>(R.id.stock_input).setHint(
            MarketActivityDao.AppUtils.buildText(HintProvider(0, this)).toString()
        )
        findViewById<TextView>(R.id.text_receive).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.receive, null, 2)
        findViewById<BaseInputField>(R.id.money_input).setHint(
            MarketActivityDao.AppUtils.buildText(HintProvider(1, this)).toString()
        )
        findViewById<TextView>(R.id.current_rate_text).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.current_rate, null, 2)
        findViewById<TextView>(R.id.today_change_text).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.today_s_change, null, 2)
        findViewById<TextView>(R.id.exchange_button).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.exchange, null, 2)
        findViewById<TextView>(R.id.terms_text).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.terms_of_use, null, 2)
        findViewById<TextView>(R.id.accept_terms_button).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.accept_terms_of_use, null, 2)
        findViewById<TextView>(R.id.stock_balance_title).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.exchange_balance, null, 2)
        findViewById<TextView>(R.id.money_balance_title).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.exchange_balance, null, 2)
        findViewById<TextView>(R.id.history_button).text =
            MarketActivityDao.AppUtils.getLocalizedString(this, R.string.history, null, 2)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exchange
    }

    /**
     * Only ACTION_DOWN is examined. A tap that lands in neither the focused input's rectangle nor
     * the chosen amount field's rectangle clears focus. The event always goes on to super, so the
     * tapped view still receives it.
     */
    public override fun dispatchTouchEvent(motionEvent: MotionEvent?): Boolean {
        // A touch outside the focused input and the other amount field drops focus and hides the keyboard
        if (motionEvent != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
            val focused = currentFocus
            if (focused is TextInputEditText) {
                val group: ViewGroup = if (currentFocus == findViewById<BaseInputField>(R.id.stock_input))
                    findViewById<BaseInputField>(R.id.money_input)
                else findViewById<BaseInputField>(R.id.stock_input)

                val Rect1 = Rect()
                val Rect2 = Rect()
                focused.getGlobalVisibleRect(Rect1)
                group.getGlobalVisibleRect(Rect2)

                val rawX = motionEvent.rawX.toInt()
                val rawY = motionEvent.rawY.toInt()

                if (!Rect1.contains(rawX, rawY) && !Rect2.contains(rawX, rawY)) {
                    focused.clearFocus()
                    hideKeyboard(focused)
                }
            }
        }
        return super.dispatchTouchEvent(motionEvent)
    }
}
