/*
 * Shows the details of one order history record that arrives in the launching intent. onCreate
 * creates the presenter and stores the deserialized OrderHistoryItem as its model. onStart
 * attaches the activity as the presenter's view, looks up stock and money precisions for the
 * order's market, formats each field and passes it to the view setters, which update the widgets.
 * onStop detaches the view again. The model must be assigned in onCreate before onStart reads it.
 */
package com.galtedex.ui.trade.transaction_details

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.galtedex.android.R
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.models.history.ESide
import com.galtedex.models.history.EType
import com.galtedex.models.history.OrderHistoryItem
import kotlinx.android.synthetic.main.activity_transaction_details.*
import shared.core.extensions.android.ui.common.coloredText
import shared.core.extensions.android.ui.common.formatDate
import shared.core.extensions.android.ui.common.getColorInt
import shared.core.extensions.android.ui.common.getLocalized
import shared.core.extensions.android.ui.common.getLocalizedFormatted
import shared.core.extensions.android.ui.common.lazySpan
import shared.core.format.formatAmount
import shared.core.format.formatNumber
import shared.core.presentation.base.BaseActivity
import shared.core.presentation.screens.transactiondetails.TransactionDetailsPresenter
import shared.core.presentation.screens.transactiondetails.TransactionDetailsPresenter.TransactionDetailsView
import shared.kit.resources.colorFromRes

/**
 * Lint's SetTextI18n warning is suppressed because several setters assign concatenated strings
 * such as "/ $money" or "$progress%" directly to TextViews.
 */
@SuppressLint("SetTextI18n")
class ActivityTransactionDetails : BaseActivity(), TransactionDetailsView {

    /**
     * Assigned in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: TransactionDetailsPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_transaction_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = TransactionDetailsPresenter()
        // The non-null cast throws if the "model" extra is missing or is not an OrderHistoryItem,
        // so the caller must always supply it.
        presenter.model = intent.getSerializableExtra("model") as OrderHistoryItem
        btnBack.setOnClickListener {
            finish()
            // Called right after finish() so that it applies to this closing transition.
            overridePendingTransition(-1, -1)
        }
    }

    override fun onStart() {
        super.onStart()
        // The view is attached here and cleared in onStop, so the presenter holds the activity
        // only while it is started.
        presenter.view = this

        // precisionStock formats the filled and total stock quantities; precisionMoney formats
        // prices and the total money.
        val precisionStock: Int = ProviderMarket.storage().getPrecisionStock(presenter.model.market)
        val precisionMoney: Int = ProviderMarket.storage().getPrecisionMoney(presenter.model.market)

        setSide(presenter.model.sideValue)
        setStockAndMoney(presenter.model.codeStock, presenter.model.codeMarket)
        setOrderType(presenter.model.typeValue)
        updateProgress(
            progress = presenter.model.filledPercent,
            filled = presenter.model.dealStock.formatNumber(
                precision = precisionStock
            ),
            amount = presenter.model.amountByState.formatAmount(
                decimals = precisionStock
            )
        )
        // Only market buy orders show the requested amount, formatted with default precision and
        // suffixed with the money code; any other type and side combination passes null, which
        // hides the panel.
        setBuyRequestAmount(if (presenter.model.typeValue == EType.Market && presenter.model.sideValue == ESide.Buy)
            "${presenter.model.amount.formatNumber()} ${presenter.model.codeMarket}"
        else null)
        // Null when the model reports an empty activation price or the price itself is null; the
        // condition is then also passed as null, so setActivationPrice takes its hiding branch.
        val activationPrice = if (!presenter.model.isActivationPriceEmpty) {
            presenter.model.activationPrice?.formatNumber(
                precision = precisionMoney
            )
        } else null
        setActivationPrice(
            activationPrice = activationPrice,
            activationCondition = if (activationPrice != null) presenter.model.activationCondition else null,
            conditionMarket = presenter.model.conditionMarket,
            type = presenter.model.typeValue
        )
        // The limit price is dropped when the model reports it empty, which shows the average
        // alone.
        setAveragePrice(
            average = presenter.model.average.formatAmount(
                decimals = precisionMoney
            ),
            price = if (!presenter.model.isPriceEmpty) presenter.model.price.formatNumber(
                precision = precisionMoney
            ) else null
        )
        // A null finish date hides the end-date panel in setDates.
        setDates(
            createDate = presenter.model.createTime.formatDate(),
            finishDate = presenter.model.finishTime.formatDate()
        )
        setOrderId(presenter.model.id.toString())
        // The fee uses the default formatting precision, unlike the total below, which uses
        // precisionMoney.
        setFee("${presenter.model.dealFee.formatNumber()} ${presenter.model.codeMarket}")
        setTotal("${presenter.model.dealMoney.formatNumber(
            precision = precisionMoney
        )} ${presenter.model.codeMarket}")
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    /**
     * Picks label, text color and background for the side; for any other ESide value it returns
     * early and leaves those views and the progress colors untouched.
     */
    override fun setSide(side: ESide) {
        val stringId: Int
        val colorId: Int
        val rectId: Int
        when (side) {
            ESide.Sell -> {
                stringId = R.string.sell_upper_dnt
                colorId = R.color.colorSecondary
                rectId = R.drawable.bg_redlight_rounded
            }
            ESide.Buy -> {
                stringId = R.string.buy_upper_dnt
                colorId = R.color.light_green
                rectId = R.drawable.bg_greenlight_rounded
            }
            else -> return
        }
        txtSide.text = getLocalized(stringId)
        txtSide.setTextColor(ContextCompat.getColor(this, colorId))
        txtSide.setBackgroundResource(rectId)
        // The first color is background_3 and the second is the side color, both passed to the
        // progress ring.
        prgsRound.setColors(
            colorFromRes(R.color.background_3, this),
            colorFromRes(colorId, this)
        )
    }

    override fun setStockAndMoney(stock: String, money: String) {
        txtStock.text = stock
        txtMoney.text = "/ $money"
    }

    /**
     * Covers all six EType values; onStart calls this before setActivationPrice, which may then
     * overwrite txtType with a stop or condition title.
     */
    override fun setOrderType(type: EType) {
        val stringId: Int
        when (type) {
            EType.StopLimit -> stringId = R.string.stop_limit_title
            EType.StopMarket -> stringId = R.string.stop_market_title
            EType.ConditionLimit -> stringId = R.string.condition_limit_title
            EType.ConditionMarket -> stringId = R.string.condition_market_title
            EType.Limit -> stringId = R.string.title_limit
            EType.Market -> stringId = R.string.title_market
        }
        txtType.text = getLocalized(stringId)
    }

    override fun setBuyRequestAmount(text: String?) {
        if (text == null) pnlBuyRequestAmount.visibility = View.GONE
        else {
            pnlBuyRequestAmount.visibility = View.VISIBLE
            txtBuyRequestAmount.text = text
        }
    }

    /**
     * With no activation price, both activation views are hidden. Without a condition market, it
     * shows the price with an optional comparison prefix under the stop-price title. Otherwise the
     * market pair is prepended, e.g. conditionMarket "BTC_USDT" with condition "gte" gives
     * "BTC/USDT/" followed by the gte-formatted price.
     */
    override fun setActivationPrice(activationPrice: String?, activationCondition: String?, conditionMarket: String?, type: EType) {
        when {
            activationPrice == null -> {
                activation_price_title.visibility = View.GONE
                activation_price.visibility = View.GONE
            }
            conditionMarket == null -> {
                var apiPrice = activationPrice
                // Only "lte" and "gte" add a prefix; any other condition, or null, keeps the bare
                // number.
                when (activationCondition) {
                    "lte" -> apiPrice = getLocalizedFormatted(R.string.lte_num, activationPrice)
                    "gte" -> apiPrice = getLocalizedFormatted(R.string.gte_num, activationPrice)
                }
                activation_price_title.visibility = View.VISIBLE
                activation_price.visibility = View.VISIBLE
                val color = getColorInt(R.color.colorPrimary)
                activation_price_title.text = getLocalized(R.string.stop_price)
                activation_price.text = lazySpan {
                    coloredText(color, apiPrice)
                }
                // Every limit-type value maps to the stop-limit title and every market-type value
                // to the stop-market title, replacing the text set by setOrderType.
                txtType.text = when (type) {
                    EType.ConditionLimit -> getLocalized(R.string.stop_limit_title)
                    EType.StopMarket -> getLocalized(R.string.stop_market_title)
                    EType.StopLimit -> getLocalized(R.string.stop_limit_title)
                    EType.ConditionMarket -> getLocalized(R.string.stop_market_title)
                    EType.Limit -> getLocalized(R.string.stop_limit_title)
                    EType.Market -> getLocalized(R.string.stop_market_title)
                }
            }
            else -> {
                // Underscores in the market code become slashes before the price is appended.
                var apiReplacedPrice = conditionMarket.replace("_", "/")
                var apiPrice = activationPrice
                when (activationCondition) {
                    "lte" -> apiPrice = getLocalizedFormatted(R.string.lte_num, activationPrice)
                    "gte" -> apiPrice = getLocalizedFormatted(R.string.gte_num, activationPrice)
                }
                apiReplacedPrice = "$apiReplacedPrice/$apiPrice"
                activation_price_title.visibility = View.VISIBLE
                activation_price.visibility = View.VISIBLE
                val color = getColorInt(R.color.colorPrimary)
                activation_price_title.text = getLocalized(R.string.stop_price)
                activation_price.text = lazySpan {
                    coloredText(color, apiReplacedPrice)
                }
                // Same limit/market split as the branch above, but with the condition titles.
                txtType.text = when (type) {
                    EType.ConditionLimit -> getLocalized(R.string.condition_limit_title)
                    EType.StopMarket -> getLocalized(R.string.condition_market_title)
                    EType.StopLimit -> getLocalized(R.string.condition_limit_title)
                    EType.ConditionMarket -> getLocalized(R.string.condition_market_title)
                    EType.Limit -> getLocalized(R.string.condition_limit_title)
                    EType.Market -> getLocalized(R.string.condition_market_title)
                }
            }
        }
    }

    /**
     * The average is always shown; a non-null price also shows txtPrice and widens the title to
     * "avg / price".
     */
    override fun setAveragePrice(average: String, price: String?) {
        txtAverage.text = average
        txtPrice.visibility = if (price == null) {
            txtTitleAvgPrice.text = getLocalized(R.string.avg_dot)
            View.GONE
        } else {
            txtTitleAvgPrice.text = "${getLocalized(R.string.avg_dot)} / ${getLocalized(R.string.price_dot)}"
            txtPrice.text = "/ $price"
            View.VISIBLE
        }
    }

    override fun setTotal(total: String) {
        txtTotal.text = total
    }

    override fun setFee(fee: String) {
        txtFee.text = fee
    }

    /**
     * The creation date is set even when null; only the end-date panel is hidden or shown.
     */
    override fun setDates(createDate: String?, finishDate: String?) {
        txtDate.text = createDate
        if (finishDate == null) pnlDateEnd.visibility = View.GONE
        else {
            pnlDateEnd.visibility = View.VISIBLE
            txtDateEnd.text = finishDate
        }
    }

    override fun updateProgress(progress: Int, filled: String, amount: String) {
        prgsRound.apply {
            maxProgress = prgsRound.maxProgress
            // The ring animates to the filled percentage as given, without clamping.
            setProgressWithAnimation(progress)
        }
        // The percentage label shows the raw integer, e.g. progress 45 gives "45%".
        prgsPercent.text = "$progress%"
        txtFilled.text = filled
        // The amount is prefixed with "/ " so it reads as filled / amount next to txtFilled.
        txtAmount.text = "/ $amount"
    }

    override fun setOrderId(orderId: String) {
        txtOrderId.text = orderId
    }
}
