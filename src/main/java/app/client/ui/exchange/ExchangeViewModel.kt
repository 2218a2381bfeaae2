/*
 * Drives the exchange screen through LiveData. EventBus events on the main thread refresh markets,
 * rate and balances, and typed amounts convert at the last price. Every change ends in validate,
 * which keeps errorState and buttonState in step with check. Three request objects do the network
 * work: loadStatus and acceptTerms set the terms flag on App and statusLoaded, and placeExchange
 * reports the order's outcome. Fields set with value need the main thread, so the request handlers
 * use postValue.
 */
package app.client.ui.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtedex.App
import com.galtedex.android.R
import com.galtedex.api.dto.DtoGeneralAccount
import com.galtedex.api.providers.asset.IStorageWalletTrade
import com.galtedex.api.providers.asset.ProviderAsset
import com.galtedex.api.providers.market.IStorageMarket
import com.galtedex.api.providers.market.ProviderMarket
import com.galtedex.api.rest.RequestAcceptExchangeTerms
import com.galtedex.api.rest.RequestGeneralAccount
import com.galtedex.api.rest.RequestOrderCreate
import com.galtedex.models.base.BaseResponse
import com.galtedex.models.wallet.TradeWalletModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The exchange: gives an amount of [stockCurrency] for [moneyCurrency] at the market's last price
 * (a market sell on the pair stock_money). Typing either amount works out the other; the amount
 * given must be at least the market's minimum and at most the trade balance. The terms must be
 * accepted once ([statusLoaded]) before the first exchange.
 */
class ExchangeViewModel : ViewModel() {

    val stockCurrency = MutableLiveData("BTC")
    val moneyCurrency = MutableLiveData("USDT")
    val stockBalance = MutableLiveData("0")
    val moneyBalance = MutableLiveData("0")
    val stockAmount = MutableLiveData("")
    val moneyAmount = MutableLiveData("")
    /**
     * Has no value until the first exchange is answered, so observers see nothing before then.
     */
    val exchangeResult = MutableLiveData<Boolean>()
    /** 0 nothing sent, 1 sending, 2 done, 3 refused. */
    val exchangeState = MutableLiveData(0)
    val buttonState = MutableLiveData(false)
    /** The message of the amount's rule that fails (a string resource), 0 when none. */
    val errorState = MutableLiveData(0)
    val stockPrecision = MutableLiveData(8)
    val moneyPrecision = MutableLiveData(8)
    val statusLoaded = MutableLiveData<Boolean>()
    val dataLoading = MutableLiveData<Boolean>()
    val currentRate = MutableLiveData("0")
    val todayChange = MutableLiveData("0")
    val total = MutableLiveData("0")
    val minAmount = MutableLiveData("0")
    /**
     * Copies stockBalance when updateRate runs; later balance changes do not move it.
     */
    val maxAmount = MutableLiveData("0")
    /** The exchange's currencies: each stock currency with the money currencies it is sold for. */
    val pairs = MutableLiveData<Map<String, List<String>>>(emptyMap())
    val progress = MutableLiveData(false)
    /** The server's message when it refused the exchange. */
    var serverError: String? = null
        private set

    val pair: String get() = "${stockCurrency.value}_${moneyCurrency.value}"

    /** Whether the user has accepted the exchange's terms (read from the account). */
    val loadStatus = object : RequestGeneralAccount() {
        override fun handleResult(response: BaseResponse<DtoGeneralAccount>?): Boolean {
            // A null response, a failure or a missing flag all count as not accepted.
            val accepted = response?.isSuccess == true && response.response?.exchangeTermsAccepted == true
            App.getInstance().setStatusLoaded(accepted)
            statusLoaded.postValue(accepted)
            return true
        }
    }

    private val acceptTerms = object : RequestAcceptExchangeTerms() {
        override fun handleResult(response: BaseResponse<Any>?): Boolean {
            if (response?.isSuccess == true) {
                App.getInstance().setStatusLoaded(true)
                statusLoaded.postValue(true)
            }
            return response != null
        }
    }

    private val placeExchange = object : RequestOrderCreate() {
        override fun handleError(error: String): Boolean {
            // Only the message is kept here; progress and exchangeState are not touched.
            serverError = error
            return true
        }

        override fun handleResult(response: BaseResponse<List<Any>>?): Boolean {
            progress.postValue(false)
            val done = response?.isSuccess == true
            // Any unsuccessful or null response gives state 3, and exchangeResult carries the same
            // outcome.
            exchangeState.postValue(if (done) 2 else 3)
            exchangeResult.postValue(done)
            return response != null
        }
    }

    /** The markets loaded: the pairs offered, each stock with its money currencies. */
    val loadData = DataLoader()

    inner class DataLoader {
        fun execute() {
            val markets = ProviderMarket.storage().getCurrencies(null)
            // An empty market list returns early, leaving pairs, dataLoading and the rate as they
            // were.
            if (markets.isEmpty()) return
            // Money currencies are grouped under their stock currency and sorted: BTC_USDT,
            // BTC_EUR and ETH_USDT give BTC with EUR and USDT, and ETH with USDT.
            pairs.postValue(markets.groupBy({ it.stock }, { it.money }).mapValues { it.value.sorted() })
            dataLoading.postValue(false)
            // updateRate sets values directly, so execute needs the main thread, which the MAIN
            // subscription of onMarkets provides.
            updateRate()
        }
    }

    fun updateWallet(wallet: TradeWalletModel) {
        if (wallet.currency == stockCurrency.value) stockBalance.value = wallet.available
        if (wallet.currency == moneyCurrency.value) moneyBalance.value = wallet.available
        validate()
    }

    /** The pair's last price, change and precisions, and the amounts worked out again at that price. */
    fun updateRate() {
        // A pair that the storage lacks returns early, keeping the previous rate and limits.
        val market = ProviderMarket.storage().getCurrency(pair) ?: return
        stockPrecision.value = market.stock_prec
        moneyPrecision.value = market.money_prec
        currentRate.value = market.last
        todayChange.value = market.change
        minAmount.value = market.min_amount
        maxAmount.value = stockBalance.value
        // force recomputes the received amount at the new rate even though the typed text has not
        // changed; without it, the equality check would return early.
        onStockAmountChanged(stockAmount.value ?: "", force = true)
    }

    /**
     * Only the currency changes here; balances, rate and amounts follow once refresh and
     * updateRate are called.
     */
    fun selectStock(currency: String) {
        stockCurrency.value = currency
    }

    fun selectMoney(currency: String) {
        moneyCurrency.value = currency
    }

    /**
     * validate is not called here, because cleared fields are the case that validate shows as no
     * error anyway.
     */
    fun resetAmounts() {
        stockAmount.value = ""
        moneyAmount.value = ""
        total.value = "0"
        errorState.value = 0
        buttonState.value = false
    }

    /** Balances of the chosen currencies read again from the trade wallets. */
    fun refresh() {
        val wallets = ProviderAsset.storage().getWalletTrade()
        // A currency with no trade wallet reads as balance 0.
        stockBalance.value = wallets.getWalletModelByCurrency(stockCurrency.value)?.available ?: "0"
        moneyBalance.value = wallets.getWalletModelByCurrency(moneyCurrency.value)?.available ?: "0"
        validate()
    }

    /** Gives [money] for [stock] instead, when the exchange sells that way too. */
    fun swap(): Boolean {
        val stock = stockCurrency.value ?: return false
        val money = moneyCurrency.value ?: return false
        // The reverse market must exist: BTC/USDT swaps only if USDT_BTC is listed; otherwise
        // nothing changes and false is returned.
        if (ProviderMarket.storage().getCurrency("${money}_$stock") == null) return false
        stockCurrency.value = money
        moneyCurrency.value = stock
        // The order matters: amounts are cleared, balances are read for the new currencies, and
        // then the new pair's rate is loaded, so everything starts empty at the new price.
        resetAmounts()
        refresh()
        updateRate()
        return true
    }

    private fun rate(): BigDecimal = currentRate.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** The amount given was typed: the amount received follows at the rate. */
    fun onStockAmountChanged(text: String, force: Boolean = false) {
        // Text equal to the stored amount returns early, so setting the same text does not
        // recompute.
        if (!force && text == stockAmount.value) return
        stockAmount.value = text
        val amount = text.replace(',', '.').toBigDecimalOrNull()
        // Rounds down to the money precision: 0.5 at rate 30000.123 with precision 2 is
        // 15000.0615, which gives 15000.06. toPlainString keeps 15000 from showing as 1.5E+4.
        val received = amount?.multiply(rate())?.setScale(moneyPrecision.value ?: 8, RoundingMode.DOWN)?.stripTrailingZeros()?.toPlainString() ?: ""
        total.value = received.ifEmpty { "0" }
        if (received != moneyAmount.value) moneyAmount.value = received
        validate()
    }

    /** The amount received was typed: the amount given follows at the rate. */
    fun onMoneyAmountChanged(text: String) {
        if (text == moneyAmount.value) return
        moneyAmount.value = text
        val amount = text.replace(',', '.').toBigDecimalOrNull()
        val rate = rate()
        // Rounding up makes the amount given cover the amount asked: 100 at rate 30000 with
        // precision 8 gives 0.00333334. A zero rate gives empty text instead of a division error.
        val given = if (amount == null || rate.signum() == 0) ""
        else amount.divide(rate, stockPrecision.value ?: 8, RoundingMode.UP).stripTrailingZeros().toPlainString()
        total.value = text.ifEmpty { "0" }
        if (given != stockAmount.value) stockAmount.value = given
        validate()
    }

    /** The rule that the amount given breaks, as the message to show; 0 when it keeps them all. */
    fun check(): Int {
        val amount = stockAmount.value?.replace(',', '.')?.toBigDecimalOrNull()
        return when {
            // The first failing rule is reported: with balance 1 and minimum 0.001, an amount of 2
            // gives insufficient balance and 0.0005 gives below minimum. An unparsable balance or
            // minimum counts as 0.
            amount == null || amount.signum() <= 0 -> R.string.exchange_enter_amount
            amount > (stockBalance.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO) -> R.string.exchange_insufficient_balance
            amount < (minAmount.value?.toBigDecimalOrNull() ?: BigDecimal.ZERO) -> R.string.exchange_below_minimum
            else -> 0
        }
    }

    private fun validate() {
        val error = check()
        // nothing typed yet is no error to show
        errorState.value = if (error == R.string.exchange_enter_amount && stockAmount.value.isNullOrEmpty()) 0 else error
        // The button follows the raw check, so it stays off even while the empty-field error is
        // hidden.
        buttonState.value = error == 0
    }

    /** Sends the exchange when the amount keeps the rules; else shows the rule it breaks. */
    fun exchange(): Boolean {
        val error = check()
        errorState.value = error
        if (error != 0) return false
        serverError = null
        progress.value = true
        exchangeState.value = 1
        // The !! holds because check passes only for a parsable amount; the amount goes out as a
        // Double.
        placeExchange.createMarket(stockAmount.value!!.replace(',', '.').toDouble(), pair, 1)
        return true
    }

    fun acceptTerms() = acceptTerms.execute(true)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTradeWallet(event: IStorageWalletTrade.Event) {
        if (event.type == IStorageWalletTrade.Event.EType.OnWalletsChanged) refresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMarkets(event: ProviderMarket.Event) {
        if (event.type == ProviderMarket.Event.EType.OnLoadFinish) loadData.execute()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPair(event: IStorageMarket.Event) {
        // Only an update for the selected pair counts: the tag must be a CurrencyModel whose name
        // equals pair.
        if (event.type == IStorageMarket.Event.EType.OnPairUpdated && (event.tag as? com.galtedex.models.market.CurrencyModel)?.name == pair) updateRate()
    }

    override fun onCleared() {
        // EventBus keeps strong references to its subscribers, so without this it would keep
        // delivering events to the cleared view model.
        EventBus.getDefault().unregister(this)
    }
}
